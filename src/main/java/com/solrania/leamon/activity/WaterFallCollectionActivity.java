/*
 * Shows the current user's stored articles of type 5 in a pull-to-refresh list, and switches to a
 * second, empty-state list when there are none. onCreate loads the rows saved locally for the user
 * through ArticleManager, then starts a refresh that asks ArticleManager.loadCollections for page
 * 0. loadPage parses a page of JSON, either replaces or extends the shared articles list, saves
 * it, and stores the next start position in shared preferences. The praise, unpraise and removal
 * callbacks edit the matching entry in articles and write it back. A broadcast receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrania.leamon.R;
import com.solrania.leamon.callback.SizeCallback;
import com.solrania.leamon.callback.ValueCallback;
import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.DensityUtil;
import com.solrania.leamon.view.RefashCircleXListView;
import com.solrania.leamon.waterfall.listview.ScrollListener;
import com.solrania.leamon.waterfall.listview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaterFallCollectionActivity extends Activity implements ValueCallback, SizeCallback, ScrollListener {
	private RelativeLayout rootLayout;
	private XListView listView;
	private ImageView backButton;
	int screenWidth;
	WaterFallCollectionAdapter adapter;
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	private LayoutInflater inflater;
	/**
	 * refreshType tells loadPage what to do with a parsed page: refreshFirst replaces articles and
	 * the stored rows, and loadMore appends to them. onRefresh and onLoadMore set it before each
	 * request.
	 */
	private final int refreshFirst = 0;
	private final int loadMore = 1;
	private int refreshType = refreshFirst;
	/**
	 * Serves as the article_type filter when stored rows are read or deleted, and is copied into
	 * status of every parsed record.
	 */
	int articleType = 5;
	private RefashCircleXListView emptyListView = null;
	/**
	 * Scratch buffer for one parsed page; loadPage clears it before parsing and again after the
	 * page has been merged.
	 */
	private LinkedList<ExerciseRecord> pageArticles;
	Context context;
	/**
	 * Next start position, taken from startnextpos of the last page, persisted under key "page"
	 * and sent with each loadCollections call; onRefresh resets it to 0.
	 */
	private int page;
	private SharedPreferences preferences;
	LinkedList<ExerciseRecord> articles;
	private UserProfile currentUser;
	private String prefsName = "collectionPage";
	private int pageSize = 5;
	AlertDialog dialog;
	private BroadcastReceiver receiver = new WaterFallReceiver(this);

	public WaterFallCollectionActivity() {
	}

	/**
	 * Must run after initViews and after context and currentUser are set, because it queries by
	 * the user id and binds both lists. The query result, newest article_time first, becomes the
	 * new articles list, and a fresh adapter is attached.
	 */
	private void loadArticles() {
		if (articles != null && articles.size() > 0) {
			articles.clear();
		}

		articles = ArticleManager.queryArticleList(context, null, "article_type=? and user_id=?", new String[] {
				articleType + "", currentUser.id + "" }, null, null, "article_time desc");
		ArticleManager.parseImages(articles);
		this.adapter = new WaterFallCollectionAdapter(this, this, listView);
		listView.setAdapter(adapter);
		this.emptyListView.setAdapter(new EmptyCollectionAdapter(this));
		adapter.notifyDataSetChanged();
		updateEmptyView();
	}

	/**
	 * Stops the refresh and load-more spinners on both the main list and the empty-state list.
	 */
	final void stopLoading() {
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
		stopEmptyLoading();
	}

	private void stopEmptyLoading() {
		this.emptyListView.stopRefresh();
		this.emptyListView.stopLoadMore();
	}

	private void savePage() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("page", page);
		editor.commit();
	}

	public void initListeners() {
		backButton.setOnClickListener(new WaterFallCloseListener(this));
		emptyListView.setXListViewListener(new WaterFallCallbacks(this));
	}

	/**
	 * Only the first record with a matching id changes: its level goes up by one and startIndex,
	 * the field loadPage fills from check_praise, is set to 1 before the row is redrawn and
	 * written back. An unknown id changes nothing.
	 */
	public void addPraise(int id) {
		for (int i = 0; i < articles.size(); i++) {
			if (articles.get(i).id == id) {
				articles.get(i).level = articles.get(i).level + 1;
				articles.get(i).startIndex = 1;
				adapter.refreshItem(i);
				ArticleManager.updateArticle(context, articles.get(i));
				break;
			}
		}
	}

	@Override
	public void onPraised(int id, int position) {
		addPraise(id);
	}

	/**
	 * A JSON syntax error or a missing required key throws JSONException. In that case articles
	 * and the store stay as they were, because both are changed only after the loop, but this.page
	 * already holds the new startnextpos.
	 */
	public void loadPage(int refreshType, String page) throws JSONException {
		pageArticles.clear();
		JSONObject jsonObj = new JSONObject(page);
		this.page = jsonObj.getInt("startnextpos");
		JSONArray items = jsonObj.getJSONArray("info");
		for (int i = 0; i < items.length(); i++) {
			JSONObject oa = items.getJSONObject(i);
			ExerciseRecord item = new ExerciseRecord();
			item.duration = oa.getInt("artinfo");
			// Records whose artinfo equals DEFAULT_MODE keep only uid, article_id and status;
			// every other field stays as constructed.
			if (item.duration == ExerciseRecord.DEFAULT_MODE) {
				item.type = oa.getInt("uid");
				item.id = oa.getInt("article_id");
				item.status = articleType;
			} else {
				item.id = oa.getInt("article_id");
				item.type = oa.getInt("uid");
				// content is optional, but the keys below are read with getInt or getString and
				// throw if absent.
				if (oa.has("content")) {
					item.name = oa.getString("content");
				}
				item.count = oa.getInt("comment");
				item.level = oa.getInt("praise");
				item.remark = oa.getString("ctime");
				item.title = oa.getString("uname");
				item.subtitle = oa.getString("headimg");
				item.startIndex = oa.getInt("check_praise");
				item.endIndex = 1;
				item.status = articleType;

				// "img_data" may be a JSON array or something else. The raw string is always kept
				// in summary. A non-array value yields one placeholder with empty URLs and a 0x0
				// size.
				if (oa.has("img_data")) {
					item.summary = oa.getString("img_data");
					JSONArray imgArray = oa.optJSONArray("img_data");
					if (imgArray != null) {
						// tasks, labels, steps and history grow in step, one entry per image:
						// width, height, thumb URL and full URL. For two images without size keys,
						// each list gets two entries and every width and height is 0.
						for (int j = 0; j < imgArray.length(); j++) {
							JSONObject imgObj = imgArray.getJSONObject(j);
							String thumb = imgObj.getString("thumburl");
							String big = imgObj.getString("picurl");

							if (imgObj.has("thumb_width") && imgObj.has("thumb_height")) {
								int thumbWidth = imgObj.getInt("thumb_width");
								int thumbHeight = imgObj.getInt("thumb_height");
								item.tasks.add(Integer.valueOf(thumbWidth));
								item.labels.add(Integer.valueOf(thumbHeight));
							} else {
								item.tasks.add(Integer.valueOf(0));
								item.labels.add(Integer.valueOf(0));
							}

							item.steps.add(thumb);
							item.history.add(big);
						}
					} else {
						item.steps.add("");
						item.history.add("");
						item.tasks.add(Integer.valueOf(0));
						item.labels.add(Integer.valueOf(0));
					}
				}
			}
			pageArticles.add(item);
		}
		// A first-page load drops the in-memory list and every stored row of this type, so both
		// end up holding only this page; a load-more page is appended to what is already there.
		if (refreshType == refreshFirst) {
			articles.clear();
			ArticleManager.deleteArticlesByType(context, articleType);
		}
		ArticleManager.saveArticles(context, pageArticles);
		articles.addAll(pageArticles);
		adapter.notifyDataSetChanged();
		pageArticles.clear();
		savePage();
	}

	/**
	 * With isMine the user's collection count drops by one even when no article matches the id. The
	 * adapter is notified either way.
	 */
	public void removeArticle(int id, boolean isMine) {
		if (isMine) {
			currentUser.favCount = currentUser.favCount - 1;
		}
		for (int i = 0; i < articles.size(); i++) {
			if (articles.get(i).id == id) {
				ExerciseRecord remove = articles.remove(i);
				ArticleManager.deleteArticle(context, remove.status, id);
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Restores the start position left by an earlier session, or 0 when none was saved.
	 */
	public void initPreferences() {
		preferences = getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
		page = preferences.getInt("page", 0);
	}

	/**
	 * Mirror of addPraise: on the first matching record only, level drops by one and startIndex
	 * becomes 0.
	 */
	public void removePraise(int id) {
		for (int i = 0; i < articles.size(); i++) {
			if (articles.get(i).id == id) {
				articles.get(i).level = articles.get(i).level - 1;
				articles.get(i).startIndex = 0;
				adapter.refreshItem(i);
				ArticleManager.updateArticle(context, articles.get(i));
				break;
			}
		}
	}

	@Override
	public void onUnpraised(int id, int position) {
		removePraise(id);
	}

	/**
	 * The empty-state list gets its listener in initListeners and never loads more. The true set
	 * here on the main list is overridden by updateEmptyView once articles are loaded.
	 */
	public void initListView() {
		this.listView.setPullLoadEnable(true);
		this.listView.setXListViewListener(WaterFallCollectionActivity.this);
		this.emptyListView.setPullLoadEnable(false);
	}

	@Override
	public void onRemoved(int id) {
		removeArticle(id, true);
	}

	public void initViews() {
		this.rootLayout = (RelativeLayout) this.findViewById(R.id.root_view);
		this.rootLayout.setBackgroundColor(ColorHelper.getColor(0));
		this.backButton = (ImageView) findViewById(R.id.back_button);
		this.listView = (XListView) findViewById(R.id.article_list);
		this.emptyListView = (RefashCircleXListView) findViewById(R.id.empty_list);
	}

	/**
	 * With 0 articles only the empty list shows. With 5 the main list shows but cannot load more,
	 * and with 6 it can.
	 */
	public void updateEmptyView() {
		if (articles.size() == 0) {
			emptyListView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyListView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}

		if (articles.size() <= pageSize) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
	}

	@Override
	public void onUpdated() {
	}

	/**
	 * Resets the cursor to 0 and marks the next page as a replacement before requesting it.
	 */
	@Override
	public void onRefresh() {
		page = 0;
		refreshType = refreshFirst;
		ArticleManager.loadCollections(context, page, refreshType);
	}

	/**
	 * page is whatever loadPage, onRefresh or initPreferences last stored; the next page is marked
	 * for appending.
	 */
	@Override
	public void onLoadMore() {
		refreshType = loadMore;
		ArticleManager.loadCollections(context, page, refreshType);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		// The lists, user and context are set before the init calls because loadArticles
		// dereferences all of them.
		this.articles = new LinkedList<ExerciseRecord>();
		this.pageArticles = new LinkedList<ExerciseRecord>();
		currentUser = UserProfile.getInstance();
		context = getApplicationContext();
		displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		inflater = LayoutInflater.from(this);
		initViews();
		initListView();
		initPreferences();
		initListeners();
		loadArticles();

		// The refresh spinner starts on whichever list loadArticles left visible, offset by 60 dp
		// converted to pixels.
		if (listView.getVisibility() == View.VISIBLE) {
			listView.startRefresh(DensityUtil.dip2px(context, 60.0F));
		} else {
			emptyListView.startRefresh(DensityUtil.dip2px(context, 60.0F));
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.get_collection");
		filter.addAction("com.solrania.action.get_collection_fail");
		filter.addAction("com.solrania.action.delete_collection_finsh");
		filter.addAction("com.solrania.action.send_comment_to_article_list");
		filter.addAction("com.solrania.action.delete_my_comment_to_article_list");
		filter.addAction("com.solrania.action.priase_to_water_list");
		filter.addAction("com.solrania.action.remove_priase_to_water_list");
		// From API 33 a receiver registered at runtime must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(receiver);
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		// 统计页面
		super.onResume();
		MobclickAgent.onResume(context);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
