/*
 * Lists the comments of the article passed in the key_article extra, loaded in pages through
 * ArticleManager with this activity as the callback. A refresh resets the offset to 0 and replaces
 * the list, while load-more continues from the startnextpos value that the server returned.
 * Tapping another user's comment prepares a reply to it, and tapping one's own comment asks
 * whether to delete it. After a delete or a send, the activity broadcasts an action so other
 * screens can react, and closing it broadcasts as well.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.adapter.CommentListAdapter;
import com.solrania.leamon.callback.ExtendedCallback;
import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.entity.ArticleComment;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.DensityUtil;
import com.solrania.leamon.view.RefashCircleXListView;
import com.solrania.leamon.view.XListViewListener;
import com.umeng.analytics.MobclickAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllCommentActivity extends Activity implements
		AdapterView.OnItemClickListener, ExtendedCallback, XListViewListener {
	private ImageView backView;
	private RefashCircleXListView commentList;
	ExerciseRecord article;
	private CommentListAdapter adapter;
	/**
	 * Holds ArticleComment items; the adapter gets this same list and is refreshed through
	 * updateItems after each change.
	 */
	private ArrayList comments;

	EditText commentInput;
	TextView sendView;

	String replyTo;
	int replyArticleId;
	/**
	 * Filled in by onItemClick with the tapped comment's author, ids, name and text.
	 */
	String replyUid;
	String replyCommentId;
	int replyPosition;
	String replyName;
	String replyContent;
	UserProfile userInfo;
	private AlertDialog deleteDialog;

	ProgressDialog progressDialog;

	private InputMethodManager inputMethodManager;

	/**
	 * Offset for the next page, taken from the server's startnextpos and reset to 0 on refresh.
	 */
	private int nextPos;

	AlertDialog dialog;

	/**
	 * The positive button hands the id to DeleteCommentConfirmListener; the negative one goes to
	 * CommentDismissListener.
	 */
	private void showDeleteDialog(final String commentId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.confirm_to_delete_your_comment))
				.setPositiveButton(getString(R.string.delete),
						new DeleteCommentConfirmListener(this, commentId))
				.setNegativeButton(getString(R.string.cancel),
						new CommentDismissListener(this));
		this.deleteDialog = builder.create();
		this.deleteDialog.show();
	}

	private void initExtras() {
	}

	private void initList() {
		comments = new ArrayList<ArticleComment>();
		this.adapter = new CommentListAdapter(this, this.comments, false);
		commentList.setAdapter(adapter);
		commentList.setXListViewListener(this);
		commentList.setOnItemClickListener(this);
		commentList.setPullLoadEnable(true);
		// Pull-to-load is turned on here after initViews turned it off, then a refresh starts,
		// given 60 dp converted to pixels.
		commentList.startRefresh(DensityUtil.dip2px(this, 60.0F));
	}

	private void bindListeners() {
		this.sendView.setOnClickListener(new SendCommentClickListener(this));
		this.commentInput.addTextChangedListener(new CommentInputWatcher(this));
		this.backView.setOnClickListener(new CloseActivityClickListener(this));
	}

	private void initViews() {
		this.backView = (ImageView) this.findViewById(R.id.banner_left);
		this.commentList = (RefashCircleXListView) this.findViewById(R.id.comentList);
		commentList.setPullLoadEnable(false);
		this.commentInput = (EditText) this.findViewById(R.id.comment_input);
		this.sendView = (TextView) this.findViewById(R.id.comment_send_button);
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setMessage(getString(R.string.loading));

	}

	/**
	 * stopRefresh and stopLoadMore are in finally, so the header and footer stop even when parsing
	 * throws.
	 */
	@Override
	public void onResult(int position, String contents) {
		try {
			this.parseComments(contents, position);

		} catch (Exception e) {
			e.printStackTrace();
			// On a failure the adapter is refreshed with the comments already held, so the list
			// matches what was parsed before the error.
			this.adapter.updateItems(this.comments);
		} finally {
			this.commentList.stopRefresh();
			this.commentList.stopLoadMore();
		}
	}

	/**
	 * Receives the id of a deleted comment, drops the entries with that id, refreshes the list and
	 * broadcasts the id under comment_id.
	 */
	@Override
	public void onText(String deletedId) {
		this.progressDialog.dismiss();
		for (int i = 0; i < this.comments.size(); i++) {
			if (((ArticleComment) comments.get(i)).commentId.equals(deletedId)) {
				comments.remove(i);
			}
		}
		this.adapter.updateItems(this.comments);
		Intent intent = new Intent(
				"com.solrania.action.delete_my_comment_finish_articledetail");
		intent.putExtra("comment_id", deletedId);
		sendBroadcast(intent);
	}

	/**
	 * Position 0 replaces the list and any other value appends the page. A missing field throws
	 * JSONException before the adapter refresh, leaving the entries parsed so far in comments.
	 */
	public void parseComments(String result, int position) throws JSONException {

		JSONObject jo = new JSONObject(result);
		this.nextPos = jo.getInt("startnextpos");
		JSONArray list = jo.getJSONArray("info");

		ArticleComment temp;

		if (position == 0) {
			comments.clear();
		}
		for (int i = 0; i < list.length(); i++) {
			JSONObject obj = list.getJSONObject(i);
			temp = new ArticleComment();
			temp.articleId = obj.getString("article_id");
			temp.commentId = obj.getString("comment_id");
			temp.userId = obj.getString("uid");
			temp.content = obj.getString("content");
			temp.createTime = obj.getString("ctime");
			temp.headImage = obj.getString("headimg");
			temp.userName = obj.getString("uname");
			// Every parsed entry gets type 0, and onItemClick blocks replies only to type 3.
			temp.type = 0;
			this.comments.add(temp);
		}
		this.adapter.updateItems(comments);

	}

	@Override
	public void onFinish() {
		this.commentList.stopRefresh();
		this.commentList.stopLoadMore();
	}

	/**
	 * After a send, hides the keyboard, clears the input, reloads the first page and broadcasts
	 * the send_comment_finish action.
	 */
	@Override
	public void onComplete() {
		this.inputMethodManager.hideSoftInputFromWindow(
				this.commentInput.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		this.commentInput.setText("");
		this.commentInput.setHint(getString(R.string.hint_send_comment_success));
		ArticleManager.loadArticleComments(this, 0, 0, article, this);
		sendBroadcast(new Intent("com.solrania.action.send_comment_finish_articledetail"));
	}

	@Override
	public void onRefresh() {
		this.nextPos = 0;
		ArticleManager.loadArticleComments(this, nextPos, 0, article, this);
	}

	@Override
	public void onEnd() {
		this.progressDialog.dismiss();
	}

	/**
	 * Passes 1 where onRefresh passes 0, and continues from nextPos.
	 */
	@Override
	public void onLoadMore() {
		ArticleManager.loadArticleComments(this, this.nextPos, 1, article, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_comment_two);
		userInfo = UserProfile.getInstance();
		article = (ExerciseRecord) getIntent().getSerializableExtra("key_article");
		nextPos = 0;
		this.initViews();
		// Must come after initViews, which finds commentInput.
		inputMethodManager = (InputMethodManager) commentInput.getContext()
				.getSystemService(INPUT_METHOD_SERVICE);
		this.bindListeners();
		this.initList();
		this.initExtras();
	}

	@Override
	protected void onDestroy() {
		this.sendBroadcast(new Intent("com.solrania.action.close_allcommentactivity"));
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Item positions run one ahead of the comment index, so one is subtracted.
		ArticleComment temp = (ArticleComment) comments.get(position - 1);
		// type 3 entries cannot be replied to
		if (temp != null && temp.type != 3 && !temp.userId.equals(userInfo.id + "")) {
			this.inputMethodManager.showSoftInput(this.commentInput, 0);
			this.commentInput.setHint("@" + temp.userName);
			this.replyUid = temp.userId;
			this.replyCommentId = temp.commentId;
			this.replyArticleId = article.id;
			this.replyName = temp.userName;
			// The reply context keeps only the text before the first 回复@ marker: "ok 回复@x: hi"
			// gives "ok ".
			int index = temp.content.indexOf("回复@");
			if (index != -1) {
				this.replyContent = temp.content.substring(0, index);
			} else {
				this.replyContent = temp.content;
			}

		} else if (temp.userId.equals(userInfo.id + "")) {
			// A comment whose userId equals the user's id as a string opens the delete
			// confirmation instead.
			showDeleteDialog(temp.commentId);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
