package com.solrania.leamon.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.adapter.ArticleListAdapter;
import com.solrania.leamon.callback.SizeCallback;
import com.solrania.leamon.comment.CommentConfig;
import com.solrania.leamon.comment.PublishedActivity;
import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.DensityUtil;
import com.solrania.leamon.view.RefashCircleXListView;
import com.solrania.leamon.view.XListViewListener;
import com.umeng.analytics.MobclickAgent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays a list of articles
 */
public class ArticleListActivity extends Activity implements
		View.OnClickListener, SizeCallback, XListViewListener {

	private ImageView backButton;

	private ImageView publishButton;

	private TextView titleView;

	private View headerLayout;

	private int categoryOrTopicType; // Category or topic

	private int activeType; // Type ID

	private String activeName;

	private RefashCircleXListView articleListView;

	ArticleListAdapter adapter;

	/**
	 * Holds ExerciseRecord items. It must stay an ArrayList, because loadData and parseArticles
	 * cast it to one before handing it to the adapter.
	 */
	List articles = new ArrayList();

	/**
	 * Staging buffer for one parsed response. It is cleared after each merge, so it is empty
	 * between calls to parseArticles.
	 */
	ArrayList pendingArticles = new ArrayList();

	/**
	 * Offset for the next page, taken from the server's "startnextpos" field. It is reset to 0 on
	 * refresh and sent with load-more requests.
	 */
	private int nextStartPos;

	/**
	 * A list shorter than this turns pull-to-load off. For example, 3 articles against a page size
	 * of 5 means there is nothing more to fetch.
	 */
	private int pageSize = 5;

	String logTag = "ArticleListActivity";
	private BroadcastReceiver receiver = new ArticleListReceiver(this);

	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.dynamic_not_exits");
		filter.addAction("com.solrania.action.get_all_article");
		filter.addAction("com.solrania.action.get_all_article_fail");
		filter.addAction("com.solrania.action.priase_to_article_list");
		filter.addAction("com.solrania.action.remove_priase_to_article_list");
		filter.addAction("com.solrania.action.send_comment_to_article_list");
		filter.addAction("com.solrania.action.delete_my_comment_to_article_list");
		registerReceiver(receiver, filter);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.toolbar_back);
		backButton.setOnClickListener(new ArticleListCloseListener(this));

		titleView = (TextView) findViewById(R.id.article_title);
		titleView.setText(activeName);

		headerLayout = findViewById(R.id.toolbar);
		headerLayout.setBackgroundColor(ColorHelper.getColor(0));

		articleListView = (RefashCircleXListView) findViewById(R.id.dynamic_list);

		publishButton = (ImageView) findViewById(R.id.publish_button);
		setupListView();
		setListeners();
	}

	private void setupListView() {
		articleListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, false));
		articleListView.setPullLoadEnable(true);
	}

	private void loadData() {
		try {
			ArticleManager.parseImages(articles);
			adapter = new ArticleListAdapter(this, (ArrayList) articles,
					articleListView, this);

			articleListView.setAdapter(adapter);

			// Compares the whole list against one page, so load-more stays on once the list holds
			// 5 or more articles.
			if (articles.size() < pageSize) {
				articleListView.setPullLoadEnable(false);
			} else {
				articleListView.setPullLoadEnable(true);
			}
			
			// Pulls the header open by 60dp, converted to pixels for the screen density, which
			// starts the first refresh.
			articleListView.startRefresh(DensityUtil.dip2px(this, 60f));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setListeners() {
		articleListView.setXListViewListener(this);
		publishButton.setOnClickListener(this);
	}

	final void stopLoading() {
		articleListView.stopRefresh();
		articleListView.stopLoadMore();
	}

	/**
	 * Only the first article with a matching id is updated and saved. An unknown id changes
	 * nothing.
	 */
	public void addPraise(int articleId) {
		for (int index = 0; index < articles.size(); index++) {
			if (((ExerciseRecord) articles.get(index)).id != articleId) {
				continue;
			}
			((ExerciseRecord) articles.get(index)).level++;
			((ExerciseRecord) articles.get(index)).startIndex = 1;
			adapter.updateItemView(index);
			ArticleManager.updateArticle(this,
					(ExerciseRecord) articles.get(index));
			break;
		}
	}

	@Override
	public void onPraised(int articleId, int position) {
		addPraise(articleId);
	}

	/**
	 * A startPosition of 0 means a first page, which replaces the articles shown; any other value
	 * appends. A missing required key throws JSONException before the list is touched. The posts
	 * keep list type 0 (status): a category or topic id is no list type of the article page (3
	 * friends' feed, 4 my posts, 5 favourites), and this screen caches no list of its own.
	 */
	public void parseArticles(String response, int startPosition)
			throws JSONException {
		JSONObject jsonObject = new JSONObject(response);
		nextStartPos = jsonObject.getInt("startnextpos");
		JSONArray jsonArray = jsonObject.getJSONArray("info");
		for (int index = 0; index < jsonArray.length(); index++) {
			JSONObject obj = jsonArray.getJSONObject(index);
			ExerciseRecord article = new ExerciseRecord();
			article.id = obj.getInt("article_id");
			article.type = obj.getInt("uid");
			article.name = obj.getString("content");
			article.count = obj.getInt("comment");
			article.level = obj.getInt("praise");
			article.remark = obj.getString("ctime");
			// Optional user fields default to an empty string. A missing check_praise or check_fav
			// keeps the record's default.
			if (obj.has("uname")) {
				article.title = obj.getString("uname");
			} else {
				article.title = "";
			}
			if (obj.has("headimg")) {
				article.subtitle = obj.getString("headimg");
			} else {
				article.subtitle = "";
			}
			if(obj.has("check_praise")){
				article.startIndex = obj.getInt("check_praise");
			}
			if(obj.has("check_fav")){
				article.endIndex = obj.getInt("check_fav");
			}
			if (obj.has("img_data")) {
				article.summary = obj.getString("img_data");
				// summary keeps the raw text. optJSONArray returns null when img_data is not an
				// array, and then one empty placeholder goes into each image list while index
				// stays 0.
				JSONArray imgArray = obj.optJSONArray("img_data");
				if (imgArray != null) {
					article.index = imgArray.length();
					for (int imgOffset = 0; imgOffset < imgArray.length(); imgOffset++) {
						JSONObject imgObj = imgArray.getJSONObject(imgOffset);
						String thumbUrl = imgObj.getString("thumburl");
						String bigUrl = imgObj.getString("picurl");

						// Width and height are stored as a pair, with 0 and 0 when either is
						// absent. This keeps the four image lists index-aligned.
						if (imgObj.has("thumb_width") && imgObj.has("thumb_height")) {
							int width = imgObj.getInt("thumb_width");
							int height = imgObj.getInt("thumb_height");
							article.tasks.add(width);
							article.labels.add(height);
						} else {
							article.tasks.add(0);
							article.labels.add(0);
						}
						
						article.steps.add(thumbUrl);
						article.history.add(bigUrl);
					}
				} else {
					article.index = 0;
					article.steps.add("");
					article.history.add("");
					article.tasks.add(0);
					article.labels.add(0);
				}
			}
			pendingArticles.add(article);
		}

		// The clear happens only after parsing succeeds, so a bad first page leaves the old list
		// showing.
		if (startPosition == 0) {
			articles.clear();
		}

		articles.addAll(pendingArticles);
		adapter.updateItems((ArrayList) articles);
		pendingArticles.clear();

		if (articles.size() < pageSize) {
			articleListView.setPullLoadEnable(false);
		} else {
			articleListView.setPullLoadEnable(true);
		}
	}

	public void removePraise(int articleId) {
		for (int index = 0; index < articles.size(); index++) {
			if (((ExerciseRecord) articles.get(index)).id != articleId) {
				continue;
			}

			((ExerciseRecord) articles.get(index)).level--;
			((ExerciseRecord) articles.get(index)).startIndex = 0;
			adapter.updateItemView(index);
			ArticleManager.updateArticle(this,
					(ExerciseRecord) articles.get(index));
			break;
		}
	}

	@Override
	public void onUnpraised(int articleId, int position) {
		removePraise(articleId);
	}

	/**
	 * Opens the publish screen for the current category or topic
	 */
	public void openPublish() {
		// Resets both the article and the comment config before opening the publish screen.
		CommentConfig.clear(CommentConfig.selectedItems);
		CommentConfig.clear(CommentConfig.tempItems);
		Intent intent = new Intent(this, PublishedActivity.class);
		// Uses the same extra keys that onCreate reads from its own intent.
		intent.putExtra("active_type_category_or_topic", categoryOrTopicType);
		intent.putExtra("active_type", activeType);
		intent.putExtra("active_name", activeName);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		nextStartPos = 0;
		// Type 1 uses loadAllArticles with flag 0, and type 0 uses loadTopicArticles. Any other
		// value, including the -1 default, sends no request.
		if (categoryOrTopicType == 1) {
			ArticleManager.loadAllArticles(this, nextStartPos, 0, activeType
					+ "");
		} else if (categoryOrTopicType == 0) {
			ArticleManager.loadTopicArticles(this, activeType, 0,
					nextStartPos);
		}
	}

	@Override
	public void onLoadMore() {
		// Loads the next page from the stored offset with flag 1, from the same source as onRefresh.
		if (categoryOrTopicType == 1) {
			ArticleManager.loadAllArticles(this, nextStartPos, 1, activeType
					+ "");
		} else if (categoryOrTopicType == 0) {
			ArticleManager.loadTopicArticles(this, activeType, nextStartPos, 1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publish_button:
			openPublish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_dynamic);
		// -1 when the extra is absent, which onRefresh treats as neither category nor topic.
		categoryOrTopicType = getIntent().getIntExtra(
				"active_type_category_or_topic", -1);
		activeType = getIntent().getIntExtra("active_type", 0);
		activeName = getIntent().getStringExtra("active_name");

		this.initViews();
		// Registered once here and unregistered in onDestroy, so the list also follows praise and
		// comment changes made on the screens opened from it.
		registerReceivers();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		ImageLoader.getInstance().clearMemoryCache();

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

	@Override
	protected void onStop() {
		super.onStop();
	}

}
