/*
 * Shows one article with its pictures, author, praise avatars, comments and an options menu.
 * onCreate requests the article through ArticleManager.loadArticleDetail, and onResult(String)
 * parses the reply into the shared ExerciseRecord and binds the views. The first successful load
 * then asks once for the comment list, which arrives in onResult(int, String). Praise, unpraise,
 * favorite and comment callbacks change the record in place, redraw only the affected views, save
 * the record through ArticleManager.updateArticle and send broadcasts to other screens. The
 * broadcast receiver and the message handler are created in the constructor; the receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.adapter.CommentListAdapter;
import com.solrania.leamon.adapter.MenuAdapter;
import com.solrania.leamon.callback.NamedCallback;
import com.solrania.leamon.callback.SizeCallback;
import com.solrania.leamon.callback.TextListener;
import com.solrania.leamon.callback.ToggleCallback;
import com.solrania.leamon.callback.ValueCallback;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.entity.ArticleComment;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.NamedItem;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.ImageLoadListener;
import com.solrania.leamon.util.PopupManager;
import com.solrania.leamon.util.ViewUtil;
import com.solrania.leamon.view.MyEditText;
import com.umeng.analytics.MobclickAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements several callback interfaces and passes itself as the callback to
 * ArticleManager, RequestManager and FriendInfoFacade, so the overridden callback methods below
 * run when those requests finish.
 */
public class ArticleDetailActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ToggleCallback,
		NamedCallback, ValueCallback, TextListener,
		SizeCallback {

	/**
	 * Holds the comments shown by commentAdapter; list positions match adapter positions, which
	 * onItemClick relies on. bindArticle replaces it with a new list, and parseComments and onText
	 * change it in place.
	 */
	private ArrayList<ArticleComment> comments;
	private CommentListAdapter commentAdapter;
	private ListView commentList;
	TextView sendView;
	private RelativeLayout noCommentsLayout;
	private RelativeLayout moreCommentsLayout;
	private TextView commentCountText;
	private TextView categoryText;
	private Button submitButton;

	/**
	 * parseArticle maps server keys onto these generic fields: type is the author uid, name the
	 * content, count the comment count, level the praise count, startIndex the check_praise flag,
	 * endIndex the check_fav flag, content the raw praise_user JSON, history the picture URLs,
	 * steps the thumbnail URLs, and tasks and labels the thumbnail widths and heights.
	 */
	ExerciseRecord article;
	/**
	 * friendId starts from the "friendid" intent extra, defaulting to 0; parseAuthor fills the
	 * remaining fields.
	 */
	FriendInfo friendInfo;
	private RelativeLayout praiseLayout;

	TextView collectText;
	private TextView timeText;
	private ImageView authorAvatar;
	private View backgroundView;
	/**
	 * Read from the "key_comments_to_article_detail" extra; when it is not -1, onCreate replaces
	 * the intent's article with a new record that has this value as its id.
	 */
	private int targetCommentId;
	private ImageView topImage;
	private ImageView praiseAvatar1;
	private ImageView praiseAvatar2;
	private ImageView praiseAvatar3;
	private ImageView praiseAvatar4;
	private ImageView praiseAvatar5;
	private ImageView praiseAvatar6;
	private TextView contentText;
	private TextView praiseCountText;
	private ImageView praiseIcon;
	private RelativeLayout followLayout;
	private TextView authorNameText;
	RelativeLayout headerLayout;
	private RelativeLayout categoryLayout;
	private LinearLayout imageContainer;
	TextView shareText;
	private AlertDialog notFoundDialog;
	ImageView retryView;
	AlertDialog pendingDialog;
	AlertDialog confirmDialog;
	private AlertDialog deleteConfirmDialog;
	ProgressDialog progressDialog;
	ViewGroup popupView;
	ViewGroup menuView;
	UserProfile currentUser;
	private ListView menuList;
	private MenuAdapter menuAdapter;
	/**
	 * Capacity 3 matches the largest number of entries showMenu adds.
	 */
	private List menuItems = new ArrayList(3);
	private Button actionButtonOne;
	private Button actionButtonTwo;
	private Button actionButtonThree;
	private Button cancelButton;
	View emptyView;
	int screenWidth;
	private boolean needsRefresh;
	RelativeLayout rootLayout;
	InputMethodManager inputManager;
	MyEditText commentInput;
	int pendingParentId;
	private LayoutInflater inflater;
	/**
	 * The six praise avatar views in display order; refreshPraiseViews indexes them 0 to 5.
	 */
	private ArrayList praiseAvatars;

	// Store reply info
	String replyText;
	/**
	 * The reply fields are filled by onItemClick when another user's comment is tapped.
	 */
	int replyArticleId;
	String replyUserId;
	String replyCommentId;
	int replyIndex;
	String replyUserName;
	String replyContent;
	// Category name of the article, read by parseArticle; ExerciseRecord has no field for it.
	private String categoryName = "";
	/**
	 * The receiver and the handler both receive this activity, so they can call back into it.
	 */
	private BroadcastReceiver receiver;
	private Handler messageHandler;

	public ArticleDetailActivity() {
		this.receiver = new ArticleActionReceiver(this);
		this.messageHandler = new ArticleDetailHandler(this);
	}

	/**
	 * Adds a single square card, as wide and as tall as the screen with a value_10 bottom margin,
	 * before the server data arrives. It shows the first picture URL from the intent's article, or
	 * no picture URL when that list is null or empty.
	 */
	private void loadFirstImage() {
		LinearLayout.LayoutParams params;
		ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(
				R.layout.inflater_image_card, null);
		params = new LinearLayout.LayoutParams(ViewUtil.getScreenWidth(this),
				ViewUtil.getScreenWidth(this), 1.0F);
		params.setMargins(0, 0, 0,
				(int) getResources().getDimension(R.dimen.value_10));
		imageView.setLayoutParams(params);
		imageContainer.addView(imageView);

		if (article.history != null && article.history.size() != 0) {
			ImageLoader.getInstance().displayImage( (String) article.history.get(0),
					imageView, ViewUtil.createThumbOptions(),
					new ImageLoadListener());
		} else {
			ImageLoader.getInstance().displayImage("", imageView,
					ViewUtil.createThumbOptions(), new ImageLoadListener());
		}
	}

	/* Register BroadCast */
	private void registerActionReceiver() {
		// Each action listed here reaches ArticleActionReceiver while the activity is between
		// onCreate and onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.solrania.action.delete_my_comment_finish_articledetail");
		intentFilter.addAction("com.solrania.action.delete_article_fail");
		intentFilter.addAction("com.solrania.action.delete_article_finsh");
		intentFilter.addAction("com.solrania.action.close_allcommentactivity");
		intentFilter
				.addAction("com.solrania.action.send_comment_finish_articledetail");
		intentFilter.addAction("com.solrania.action.priase_to_detail_list");
		intentFilter.addAction("com.solrania.action.remove_priase_to_detail_list");
		registerReceiver(receiver, intentFilter);
	}

	/* Shows dialog to confirm deleting an own comment */
	private void showDeleteDialog(String commentId) {
		// The comment id travels inside the positive-button listener; the negative button gets its
		// own dismiss listener.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(getString(R.string.confirm_delete_comment))
				.setPositiveButton(getString(R.string.yes),
						new DeleteArticleConfirmListener(this, commentId))
				.setNegativeButton(getString(R.string.no),
						new ArticleDetailDismissListener(this));
		deleteConfirmDialog = dialogBuilder.create();
		deleteConfirmDialog.show();
	}

	/* Loads article information */
	private void bindArticle() {

		// The views are cleared only when there are pictures, so with an empty list the
		// placeholder card from loadFirstImage stays on screen.
		if (article.history != null && article.history.size() != 0)
			imageContainer.removeAllViews();

		// Each picture URL gets its own square card in list order, with the same size and margin
		// as the placeholder.
		for (String imageUrl : (ArrayList<String>) article.history) {
			LinearLayout.LayoutParams params;
			ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(
					R.layout.inflater_image_card, null);

			params = new LinearLayout.LayoutParams(
					ViewUtil.getScreenWidth(this),
					ViewUtil.getScreenWidth(this), 1.0F);
			params.setMargins(0, 0, 0,
					(int) getResources().getDimension(R.dimen.value_10));
			imageView.setLayoutParams(params);
			imageContainer.addView(imageView);
			ImageLoader.getInstance().displayImage(imageUrl, imageView,
					ViewUtil.createThumbOptions(), new ImageLoadListener());
		}
		// subtitle holds the author's headimg and title the author's name; remark holds ctime,
		// which is formatted as a relative time.
		ImageLoader.getInstance().displayImage(article.subtitle, authorAvatar, ViewUtil.createListOptions(), new ImageLoadListener());
		authorNameText.setText(article.title);
		timeText.setText(ViewUtil.formatTimeAgo(article.remark).trim());
		// The follow area is shown only when the author uid differs from the signed-in user's id.
		if (article.type != UserProfile.getInstance().id) {
			// The follow buttons act on the author, also when the intent carried no friendid.
			friendInfo.friendId = article.type;
			// This activity is passed as the callback for this request.
			FriendInfoFacade.saveActionRecord(this, article.type, this);
			followLayout.setVisibility(View.VISIBLE);
		} else {
			followLayout.setVisibility(View.GONE);
		}
		contentText.setText(ViewUtil.highlightHashtags(article.name, -1,
				getResources().getColor(R.color.hashtag_color)));
		// refreshSocialViews reparses the praise JSON before drawing, so items always match
		// article.content at this point.
		refreshSocialViews();
		refreshCommentCount();

		// Bind comments
		comments = new ArrayList();
		commentAdapter = new CommentListAdapter(this, comments, true);
		commentList.setAdapter(commentAdapter);
		commentList.setFocusable(false);

		// Bind categories
		if (categoryName.equals("")) {
			categoryLayout.setVisibility(View.GONE);
		} else {
			categoryLayout.setVisibility(View.VISIBLE);
			categoryText.setText(categoryName);
		}
	}

	/* Changes UI of the praise post */
	final void refreshSocialViews() {

		/* Loads praise information */
		parsePraiseUsers();

		/* Changes UI of the praise post */
		refreshPraiseViews();
	}

	/* Sets comments count */
	final void refreshCommentCount() {
		// The comment count is formatted into a string resource.
		commentCountText.setText(getString(2131296364,
				Integer.valueOf(article.count)));

		// With 7 comments the "more" row shows; with 6 or fewer it is hidden. The empty-state row
		// shows only at 0, so for counts from 1 to 6 both rows are hidden.
		if (article.count > 6) {
			moreCommentsLayout.setVisibility(View.VISIBLE);
		} else {
			moreCommentsLayout.setVisibility(View.GONE);
		}
		if (article.count == 0) {
			noCommentsLayout.setVisibility(View.VISIBLE);
		} else {
			noCommentsLayout.setVisibility(View.GONE);
		}
	}

	/* Changes UI of the praise post */
	private void refreshPraiseViews() {
		// Draw praise icon
		if (article.startIndex == 0) {
			praiseIcon
					.setBackgroundResource(R.drawable.icon_water_praise_unfill);
			praiseLayout
					.setOnClickListener(new ArticleDetailLikeClickListener(this));
		} else {
			praiseIcon
					.setBackgroundResource(R.drawable.userinfo_btn_header_praise);
			praiseLayout
					.setOnClickListener(new ArticleDetailUnlikeClickListener(
							this));
		}

		// Draw praise count
		praiseCountText.setText(new StringBuilder(String.valueOf(article.level))
				.toString());

		// Draw praise user avatar list
		int count = article.items.size();
		if (count > 6) {
			count = 6;
		}
		int avatarCount = 0;
		for (int j = 0; j < 6; j++) {
			if (avatarCount < count) {
				((ImageView) praiseAvatars.get(j)).setVisibility(View.VISIBLE);
				ImageLoader.getInstance()
						.displayImage(((NamedItem) article.items.get(j)).name,
								(ImageView) praiseAvatars.get(j),
								ViewUtil.createListOptions());
				((ImageView) praiseAvatars.get(j))
						.setOnClickListener(new ArticleDetailFriendClickListener(
								this, j));
			} else {
				((ImageView) praiseAvatars.get(j))
						.setVisibility(View.INVISIBLE);
			}
			// avatarCount rises in step with j, so the test compares the view index against the
			// capped count.
			avatarCount++;
		}
	}

	/* Binds event listeners */
	private void bindListeners() {
		// Only attaches listeners, so findViews must run first; onCreate calls them in that order.
		rootLayout.getViewTreeObserver().addOnPreDrawListener(
				new ArticleDetailScrollListener(this));
		commentList.setOnItemClickListener(this);
		sendView.setOnClickListener(new ArticleDetailSendCommentListener(this));
		noCommentsLayout.setOnClickListener(new ArticleDetailInputClickListener(
				this));
		commentInput
				.addTextChangedListener(new ArticleDetailTextWatcher(this));
		commentInput.setOnClickListener(new NoOpClickListener(this));
		contentText.setOnClickListener(new ClearInputClickListener(this));
		submitButton.setOnClickListener(new OpenCommentsClickListener(this));
		collectText.setOnClickListener(new LikeClickListener(this));
		shareText.setOnClickListener(new UnlikeClickListener(this));
		topImage.setOnClickListener(new BackClickListener2(this));
		authorAvatar.setOnClickListener(new OpenFriendInfoClickListener(this));
	}

	/* install the lists of the actions */
	private void initMenu() {
		// Inflates the three-button sheet plus a cancel button, and routes all four buttons to
		// onClick in this activity.
		menuView = (ViewGroup) inflater.inflate(R.layout.activity_menu_sheet,
				null);
		actionButtonOne = (Button) menuView
				.findViewById(R.id.action_button_one);
		actionButtonTwo = (Button) menuView
				.findViewById(R.id.action_button_two);
		actionButtonThree = (Button) menuView
				.findViewById(R.id.action_button_three);
		cancelButton = (Button) menuView
				.findViewById(R.id.cancel_button);
		actionButtonOne.setOnClickListener(this);
		actionButtonTwo.setOnClickListener(this);
		actionButtonThree.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/* Parses lists of praise users */
	private void parsePraiseUsers() {
		// Turns article.content into article.items, one NamedItem per element, with id taken from
		// uid and name from headimg, which refreshPraiseViews uses as the avatar URL. A null value
		// or the text "0" means no praise users, so the list is only cleared. For example,
		// [{"uid":5,"headimg":"a.jpg"}] yields one item with id 5.
		try {
			JSONArray praiseUsers;
			if (article.content == null || article.content.equals("0")) {
				article.items.clear();
				return;
			} else {
				article.items.clear();
				praiseUsers = new JSONArray(article.content);
				for (int i = 0; i < praiseUsers.length(); i++) {
					JSONObject userJSON = praiseUsers.getJSONObject(i);
					NamedItem user = new NamedItem();
					user.id = userJSON.getInt("uid");
					user.name = userJSON.getString("headimg");
					article.items.add(user);
				}
				return;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/* Finds UI resources */
	private void findViews() {
		topImage = (ImageView) findViewById(R.id.top_image);
		backgroundView = findViewById(R.id.background);
		// The background colour comes from ColorHelper for index 0.
		backgroundView.setBackgroundColor(ColorHelper.getColor(0));
		imageContainer = (LinearLayout) findViewById(R.id.image_container);
		submitButton = (Button) findViewById(R.id.submit_button);
		authorAvatar = (ImageView) findViewById(R.id.author_avatar);
		praiseIcon = (ImageView) findViewById(R.id.praise_icon);
		contentText = (TextView) findViewById(R.id.content_text);
		authorNameText = (TextView) findViewById(R.id.author_name_text);
		timeText = (TextView) findViewById(R.id.time_text);
		followLayout = (RelativeLayout) findViewById(R.id.follow_layout);
		collectText = (TextView) findViewById(R.id.collect_text);
		shareText = (TextView) findViewById(R.id.commit_text);
		praiseCountText = (TextView) findViewById(R.id.praise_count_text);
		commentCountText = (TextView) findViewById(R.id.comment_count_text);
		moreCommentsLayout = (RelativeLayout) findViewById(R.id.more_comments_layout);
		commentList = (ListView) findViewById(R.id.comment_list);
		commentInput = (MyEditText) findViewById(R.id.comment_input);
		sendView = (TextView) findViewById(R.id.send_button);
		praiseLayout = (RelativeLayout) findViewById(R.id.praise_layout);
		headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
		retryView = (ImageView) findViewById(R.id.repost_view);
		noCommentsLayout = (RelativeLayout) findViewById(R.id.no_comments_layout);
		rootLayout = (RelativeLayout) findViewById(R.id.container_layout);
		categoryLayout = (RelativeLayout) findViewById(R.id.category_layout);
		categoryText = (TextView) findViewById(R.id.category_text);
		emptyView = findViewById(R.id.empty_view);
		praiseAvatar1 = (ImageView) findViewById(R.id.praise_avatar_one);
		praiseAvatar2 = (ImageView) findViewById(R.id.praise_avatar_two);
		praiseAvatar3 = (ImageView) findViewById(R.id.praise_avatar_three);
		praiseAvatar4 = (ImageView) findViewById(R.id.praise_avatar_four);
		praiseAvatar5 = (ImageView) findViewById(R.id.praise_avatar_five);
		praiseAvatar6 = (ImageView) findViewById(R.id.praise_avatar_six);
		// showMenu inflates this sheet again, so this first instance is replaced on the first
		// showMenu call.
		popupView = (ViewGroup) inflater.inflate(R.layout.popup_menu_sheet,
				null);
		praiseAvatars = new ArrayList();
		praiseAvatars.add(praiseAvatar1);
		praiseAvatars.add(praiseAvatar2);
		praiseAvatars.add(praiseAvatar3);
		praiseAvatars.add(praiseAvatar4);
		praiseAvatars.add(praiseAvatar5);
		praiseAvatars.add(praiseAvatar6);
		// Created once and reused. The delete and onEnd paths both dismiss this same
		// instance.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));
	}

	/* Shows menu */
	public void showMenu() {
		// The items are rebuilt on every call, in this order: favorite (only for other users'
		// articles), report, and delete (only when status is 4, the user's own posts list; its
		// label equals R.string.delete, which ArticleDetailItemClickListener matches).
		if (menuItems.size() > 0) {
			menuItems.clear();
		}
		// A new sheet is inflated on every call, so menuList and its adapter always belong to the
		// latest popupView.
		popupView = (ViewGroup) inflater.inflate(R.layout.popup_menu_sheet,
				null);
		menuList = (ListView) popupView.findViewById(R.id.menu_list);
		// Favorite appears only on other users' articles. With endIndex 1 it shows the
		// cancel-collect label and the favorited icon; otherwise it shows the collect label.
		// replyPosition holds a drawable id and replyText the label.
		if (this.article.type != currentUser.id) {
			ArticleReplyTarget replyTarget = new ArticleReplyTarget(this);
			if (article.endIndex == 1) {
				replyTarget.replyPosition = R.drawable.icon_favorited;
				replyTarget.replyText = getString(R.string.my_post_cancel_collect);
			} else {
				replyTarget.replyPosition = R.drawable.icon_favorite;
				replyTarget.replyText = getString(R.string.my_post_collect);
			}
			this.menuItems.add(replyTarget);
		}
		ArticleReplyTarget deleteTarget = new ArticleReplyTarget(this);
		deleteTarget.replyText = getString(R.string.my_post_report);
		deleteTarget.replyPosition = R.drawable.genericsheet_icon_hint;
		this.menuItems.add(deleteTarget);
		if (article.status == 4) {
			ArticleReplyTarget extraTarget = new ArticleReplyTarget(this);
			extraTarget.replyText = getString(R.string.my_post_share);
			extraTarget.replyPosition = R.drawable.icon_fb;
			this.menuItems.add(extraTarget);
		}
		// A new adapter is built over the same menuItems list; onUpdated and onRemoved edit
		// element 0 of that list and notify this adapter.
		menuAdapter = new MenuAdapter(this.menuItems, getApplicationContext());
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(new ArticleDetailItemClickListener(this));
	}

	/**
	 * Runs only when the id matches the shown article. The praise count goes up by one, for
	 * example from 3 to 4, the praised flag is set, and the current user is appended as an avatar.
	 * It calls refreshPraiseViews, not refreshSocialViews, because reparsing the unchanged
	 * article.content would drop the appended user.
	 */
	public void addPraise(int articleid) {
		if (article.id == articleid) {
			article.level += 1;
			article.startIndex = 1;

			NamedItem praise = new NamedItem();
			praise.id = currentUser.id;
			praise.name = currentUser.avatarUrl;
			article.items.add(praise);
			refreshPraiseViews();
			ArticleManager.updateArticle(this, article);
		} else
			return;
	}

	@Override
	public void onPraised(int articleId, int resultCode) {
		addPraise(articleId);
		Intent i = new Intent("com.solrania.action.priase_to_water_list");
		Intent intent2 = new Intent("com.solrania.action.priase_to_article_list");
		Bundle id = new Bundle();
		id.putInt("id", article.id);
		i.putExtra("bundle", id);
		intent2.putExtra("bundle", id);
		sendBroadcast(i);
		sendBroadcast(intent2);
	}

	@Override
	public void onResult(int result,
			String paramAnonymousString) {
		try {
			parseComments(paramAnonymousString, result);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			retryView.setVisibility(View.VISIBLE);
			retryView.setOnClickListener(new ArticleDetailShareClickListener(
					this));
		}
	}

	@Override
	public void onText(String commentId) {
		progressDialog.dismiss();
		for (int i = 0; i < comments.size(); i++) {
			if (comments.get(i).commentId
					.equals(commentId)) {
				this.comments.remove(i);
			}
		}

		commentAdapter.updateItems(comments);
		article.count -= 1;
		refreshCommentCount();
		Intent i = new Intent("com.solrania.action.delete_my_comment_to_article_list");
		i.putExtra("id", article.id);
		sendBroadcast(i);
	}

	/**
	 * Expects an object whose "info" array holds comments with article_id, comment_id, uid,
	 * content, ctime, headimg and uname; every comment starts with status 0. If "info" is missing,
	 * the exception is thrown before clear, so the adapter is refreshed with the old list. If an
	 * element fails, the comments parsed before it are kept.
	 */
	public void parseComments(String paramString, int resultCode) {
		JSONObject localJSONObject;
		try {
			localJSONObject = new JSONObject(paramString);
			JSONArray localJSONArray = localJSONObject.getJSONArray("info");
			this.comments.clear();
			// The loop exits only through the length check, which refreshes the adapter and sends
			// message 3 to the handler.
			for (int i = 0;; i++) {
				if (i >= localJSONArray.length()) {
					this.commentAdapter.updateItems(this.comments);
					Message.obtain(this.messageHandler, 3).sendToTarget();
					return;
				}
				JSONObject localJSONObject1 = localJSONArray
						.getJSONObject(i);
				ArticleComment localHomeComment = new ArticleComment();
				localHomeComment.articleId = localJSONObject1
						.getString("article_id");
				localHomeComment.commentId = localJSONObject1
						.getString("comment_id");
				localHomeComment.userId = localJSONObject1.getString("uid");
				localHomeComment.content = localJSONObject1
						.getString("content");
				localHomeComment.createTime = localJSONObject1.getString("ctime");
				localHomeComment.headImage = localJSONObject1
						.getString("headimg");
				localHomeComment.userName = localJSONObject1.getString("uname");
				localHomeComment.status = 0;
				this.comments.add(localHomeComment);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.commentAdapter.updateItems(this.comments);
		}
	}

	@Override
	public void onToggle(boolean result, int code) {
		String toastString = "";
		if (result) {
			toastString = getString(R.string.collect_post_success);
			// The follow count is written back after both success and failure.
			RequestManager.updateFollowCount(this,
					this.currentUser);
		} else {
			toastString = getString(R.string.collect_post_fail);
			RequestManager.updateFollowCount(this,
					this.currentUser);
		}
		ViewUtil.showToast(toastString, this);
		Message.obtain(messageHandler, 0).sendToTarget();
	}

	@Override
	public void onFailure() {
	}

	/**
	 * Walks backwards so that removing index j does not shift entries still to be visited. Every
	 * entry with the current user's id is removed, including duplicates; for example, ids [7, me,
	 * 9] become [7, 9].
	 */
	public void removePraise(int i) {
		if (article.id == i) {
			article.level -= 1;
			article.startIndex = 0;
			// Delete my praise user.
			for (int j = article.items.size() - 1; j >= 0; j--) {
				if (((NamedItem) article.items.get(j)).id == this.currentUser.id) {
					article.items.remove(j);
				}
			}
			// refresh UI
			refreshPraiseViews();
			ArticleManager.updateArticle(this, article);
		} else {
			return;
		}
	}

	@Override
	public void onUnpraised(int i, int resultCode) {
		removePraise(i);
		Intent intent1 = new Intent("com.solrania.action.remove_priase_to_article_list");
		Intent i2 = new Intent("com.solrania.action.remove_priase_to_water_list");
		Bundle id = new Bundle();
		id.putInt("id", article.id);
		intent1.putExtra("bundle", id);
		i2.putExtra("bundle", id);
		sendBroadcast(intent1);
		sendBroadcast(i2);
	}

	/**
	 * Every getInt and getString throws when its key is missing, so bindArticle runs only when all
	 * these keys are present.
	 */
	public void parseArticle(String response) throws JSONException {
		JSONArray eventArray = new JSONArray(response);
		// Only the first element of the response array is read. An empty array throws
		// JSONException, which onResult(String) catches before binding.
		JSONObject userObject = eventArray.getJSONObject(0);
		article.id = userObject.getInt("article_id");
		article.type = userObject.getInt("uid");
		article.name = userObject.getString("content");
		article.count = userObject.getInt("comment");
		article.level = userObject.getInt("praise");
		article.remark = userObject.getString("ctime");
		article.title = userObject.getString("uname");
		article.subtitle = userObject.getString("headimg");
		article.startIndex = userObject.getInt("check_praise");
		article.endIndex = userObject.getInt("check_fav");
		article.content = userObject.getString("praise_user");
		categoryName = userObject.getString("category_name");
		// The four picture lists are cleared before they are refilled, so a reload does not append
		// to old entries.
		article.steps.clear();
		article.history.clear();
		article.tasks.clear();
		article.labels.clear();

		// Read image urls and thumbnail sizes
		if (userObject.has("img_data")) {
			article.summary = userObject.getString("img_data");
			JSONArray imgArray = userObject.optJSONArray("img_data");
			if (imgArray != null) {
				for (int i = 0; i < imgArray.length(); i++) {
					JSONObject imgJSON = imgArray.getJSONObject(i);
					String string1 = imgJSON.getString("thumburl");
					String string2 = imgJSON.getString("picurl");
					int thumbWidth;
					int thumbHeight;

					if (imgJSON.has("thumb_width")
							&& imgJSON.has("thumb_height")) {
						thumbWidth = imgJSON.getInt("thumb_width");
						thumbHeight = imgJSON
								.getInt("thumb_height");
						article.tasks.add(thumbWidth);
						article.labels.add(thumbHeight);
					} else {
						article.tasks.add(0);
						article.labels.add(0);
					}
					article.steps.add(string1);
					article.history.add(string2);
				}
			} else {
				article.steps.add("");
				article.history.add("");
				article.tasks.add(0);
				article.labels.add(0);
			}
		}
		bindArticle();
	}

	@Override
	public void onFinish() {
		retryView.setVisibility(View.VISIBLE);
		retryView.setOnClickListener(new ArticleDetailRepostClickListener(this));
	}

	@Override
	public void onRemoved(int postId) {
		this.currentUser.favCount--;
		if (this.currentUser.favCount < 0)
			this.currentUser.favCount = 0;
		article.endIndex = 0;
		((ArticleReplyTarget) this.menuItems.get(0)).replyPosition = R.drawable.icon_favorite;
		((ArticleReplyTarget) this.menuItems.get(0)).replyText = getString(R.string.my_post_collect);
		this.menuAdapter.notifyDataSetChanged();
		ArticleManager.updateArticle(this, article);
		ArticleManager.deleteArticle(this, 5, article.id);
		Intent i = new Intent("com.solrania.action.delete_collection_finsh");
		i.putExtra("article", article.id);
		sendBroadcast(i);
	}

	/**
	 * Message 0 is sent only after all nine keys are read; any missing key throws first, and
	 * onSuccess catches the exception.
	 */
	public void parseAuthor(String paramString) throws JSONException {
		JSONObject localJSONObject = new JSONObject(paramString);
		this.friendInfo.friendName = localJSONObject.getString("uname");
		this.friendInfo.friendHeadUrl = localJSONObject.getString("headimg");
		this.friendInfo.sex = localJSONObject.getInt("sex");
		this.friendInfo.area = localJSONObject.getString("location");
		this.friendInfo.fansCount = localJSONObject.getInt("fans_count");
		this.friendInfo.followCount = localJSONObject.getInt("follow_count");
		this.friendInfo.articleCount = localJSONObject.getInt("article_count");
		this.friendInfo.followType = localJSONObject.getInt("follow_type");
		this.friendInfo.coverImage = localJSONObject.getString("coverimg");
		
		Message.obtain(this.messageHandler, 0).sendToTarget();
	}

	@Override
	public void onComplete() {
		inputManager.hideSoftInputFromWindow(commentInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		commentInput.setText("");
		commentInput.setHint(getString(R.string.my_post_send_a_comment));
		ArticleManager.loadArticleComments(this, pendingParentId, 0, article, this);
		article.count++;
		Intent intent1 = new Intent("com.solrania.action.send_comment_to_article_list");
		Bundle id = new Bundle();
		id.putInt("id", article.id);
		intent1.putExtras(id);
		sendBroadcast(intent1);
	}

	/**
	 * Only the error text "404" opens a dialog; other errors are ignored. setCancelable(false)
	 * leaves the positive button as the only way to close the dialog.
	 */
	public void showNotFoundDialog(String error) {
		if (error.equals("404")) {
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
			localBuilder.setMessage(getString(R.string.topic_not_found));
			localBuilder.setPositiveButton(getString(R.string.yes),
					new ArticleDetailFinishListener(this))
					.setCancelable(false);
			this.notFoundDialog = localBuilder.create();
			this.notFoundDialog.show();
		}
	}

	@Override
	public void onEnd() {
		progressDialog.dismiss();
	}

	@Override
	public void onSuccess(String result) {
		try {
			parseAuthor(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpdated() {
		this.currentUser.favCount += 1;
		article.endIndex = 1;
		((ArticleReplyTarget) this.menuItems.get(0)).replyPosition = R.drawable.icon_favorited;
		((ArticleReplyTarget) this.menuItems.get(0)).replyText = getString(R.string.my_post_cancel_collect);
		this.menuAdapter.notifyDataSetChanged();
		ArticleManager.updateArticle(this, article);
	}

	@Override
	public void onResult(String response) {
		try {
			this.parseArticle(response);
			if (needsRefresh) {
				needsRefresh = false;
				ArticleManager.loadArticleComments(this, pendingParentId, 0,
						article, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			this.showMenu();
		}
	}

	@Override
	public void onError(String result) {
		showNotFoundDialog(result);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_button:
			PopupManager.bottomPopup.dismiss();
			break;
		case R.id.action_button_one:
		case R.id.action_button_two:
		case R.id.action_button_three:		
			PopupManager.dismissBottomPopup();
			// The clicked button's tag string is passed through to reportArticle, as the report type,
			// with the article.
			String tag = (String) v.getTag();
			ArticleManager.reportArticle(getApplicationContext(), tag,
					article);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_detail);
		// inflater must be set before findViews and initMenu, because both inflate layouts with
		// it.
		inflater = LayoutInflater.from(this);
		// Set so that the first successful article load triggers one comment request in
		// onResult(String). The flag is then cleared, so later loads do not request comments again.
		needsRefresh = true;
		screenWidth = ViewUtil.getScreenWidth(this);
		pendingParentId = 0;
		currentUser = UserProfile.getInstance();
		article = (ExerciseRecord) this.getIntent().getSerializableExtra(
				"key_article_detail");
		targetCommentId = this.getIntent().getIntExtra(
				"key_comments_to_article_detail", -1);
		friendInfo = new FriendInfo();
		friendInfo.friendId = getIntent().getIntExtra("friendid", 0);
		if (targetCommentId != -1) {
			article = new ExerciseRecord();
			article.id = targetCommentId;
		}
		// findViews must come before loadFirstImage, bindListeners and the inputManager lookup,
		// because all three use the views it finds.
		findViews();
		loadFirstImage();
		bindListeners();

		inputManager = (InputMethodManager) commentInput.getContext()
				.getSystemService(INPUT_METHOD_SERVICE);
		// The reply arrives in onResult(String) or onError.
		ArticleManager.loadArticleDetail(this, article.id, this);
		// This first menu uses the article as it stood before the fetch. onResult(String) rebuilds
		// it once the server data arrives.
		showMenu();
		initMenu();
		retryView.setVisibility(View.GONE);
		// register receiver
		registerActionReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		ArticleComment comment = comments.get(position);
		if (comment != null
				&& comment.status != 3
				&& !comment.userId.equals(new StringBuilder()
						.append(currentUser.id).toString())) {
			inputManager.showSoftInput(commentInput, 0);
			commentInput.setHint("@" + comment.userName);
			this.replyUserId = comment.userId;
			replyCommentId = comment.commentId;
			replyArticleId = article.id;
			replyUserName = comment.userName;
			int indexIfReply = comment.content.indexOf("回复@");
			if (indexIfReply != -1)
				replyContent = comment.content.substring(0, indexIfReply);
			else
				replyContent = comment.content;

		} else if (comment.userId.equals(new StringBuilder()
				.append(currentUser.id).toString())) {
			showDeleteDialog(comment.commentId);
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

	@Override
	protected void onStart() {
		super.onStart();
	}
}
