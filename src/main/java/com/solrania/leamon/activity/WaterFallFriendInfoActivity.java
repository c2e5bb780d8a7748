/*
 * Shows one user's profile and that user's articles. The user is a friend whose id comes in the
 * launching intent's bundle when loadFriendinfo is 1, and the current user otherwise. Each of the
 * two lists, the article list and the empty-state list, carries its own inflated copy of the
 * profile header. A refresh first requests the profile through FriendInfoFacade; onSuccess parses
 * it into friend, redraws both headers and then asks ArticleManager for articles from
 * startNextPos, while onLoadMore asks for further articles directly. Follow toggles and praise
 * callbacks update local state and then redraw or broadcast. A broadcast receiver is registered in
 * onCreate and removed in onDestroy.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrania.leamon.R;
import com.solrania.leamon.callback.SizeCallback;
import com.solrania.leamon.callback.TextListener;
import com.solrania.leamon.callback.ToggleCallback;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.DensityUtil;
import com.solrania.leamon.util.ImageLoadListener;
import com.solrania.leamon.util.ViewUtil;
import com.solrania.leamon.view.RefashCircleXListView;
import com.solrania.leamon.waterfall.listview.ScrollListener;
import com.solrania.leamon.waterfall.listview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaterFallFriendInfoActivity extends Activity implements ToggleCallback, TextListener, SizeCallback,
		ScrollListener {
	FriendArticleAdapter adapter = null;
	Context context;
	private XListView listView;
	int screenWidth;
	private DisplayMetrics displayMetrics = new DisplayMetrics();
	private RefashCircleXListView emptyListView = null;
	private ImageView backButton;
	private UserProfile currentUser;
	/**
	 * articles backs the visible rows, the praise lookups and the visibility checks; parseArticles
	 * fills parsedArticles instead.
	 */
	List<ExerciseRecord> articles;
	List<ExerciseRecord> parsedArticles;
	FriendInfo friend;
	private TextView followButton;
	/**
	 * Set to 1 when the launching bundle asks to show another user; the follow button is visible
	 * only then.
	 */
	private int loadFriendInfo;
	/**
	 * Cursor from startnextpos, sent with each article request; it is set to 0 on refresh and
	 * whenever a profile is parsed.
	 */
	private int startNextPos;
	/**
	 * Gates onSuccess. Profile results that arrive while paused are dropped, and their loading
	 * spinners are not stopped there.
	 */
	private boolean resumed = true;
	private BroadcastReceiver receiver = new FriendInfoReceiver(this);
	private View headerView;
	private ImageView avatar;
	private TextView nameView;
	private ImageView sexIcon;
	private TextView fansView;
	private TextView followCountView;
	private TextView articleCountView;
	private ImageView headerAvatar;
	private TextView headerName;
	private ImageView headerSex;
	private TextView headerFans;
	private TextView headerFollowCount;
	private TextView headerArticleCount;

	public WaterFallFriendInfoActivity() {
	}

	/**
	 * Binds the profile views inside the main list's header. bindHeaderViews binds the same ids
	 * inside the empty list's header, so each copy has its own fields.
	 */
	private void bindItemViews(View view) {
		avatar = (ImageView) view.findViewById(R.id.avatar);
		nameView = (TextView) view.findViewById(R.id.username);
		sexIcon = (ImageView) view.findViewById(R.id.sex_icon);
		fansView = (TextView) view.findViewById(R.id.fans_count);
		followCountView = (TextView) view.findViewById(R.id.follow_count);
		articleCountView = (TextView) view.findViewById(R.id.article_count);
	}

	private void bindHeaderViews(View view) {
		headerAvatar = (ImageView) view.findViewById(R.id.avatar);
		headerName = (TextView) view.findViewById(R.id.username);
		headerSex = (ImageView) view.findViewById(R.id.sex_icon);
		headerFans = (TextView) view.findViewById(R.id.fans_count);
		headerFollowCount = (TextView) view.findViewById(R.id.follow_count);
		headerArticleCount = (TextView) view.findViewById(R.id.article_count);
	}

	/**
	 * Called only from onCreate, while articles is still empty, so updateListVisibility shows the
	 * empty list and the spinner, offset by 60 dp, starts there.
	 */
	private void initAdapter() {
		adapter = new FriendArticleAdapter(this, context, listView);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		updateListVisibility();
		if (listView.getVisibility() == View.VISIBLE) {
			listView.startRefresh(DensityUtil.dip2px(context, 60.0F));
		} else {
			emptyListView.startRefresh(DensityUtil.dip2px(context, 60.0F));
		}
	}

	final void stopListLoading() {
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
	}

	final void stopHeaderLoading() {
		this.emptyListView.stopRefresh();
		this.emptyListView.stopLoadMore();
	}

	/**
	 * Fills the main list's header. Sex 0 picks the male icon and any other value the female one.
	 * With followType 0 the button reads follow, otherwise unfollow, and its click listener is
	 * replaced on each call.
	 */
	private void showFriendInfo() {
		ImageLoader.getInstance().displayImage(friend.friendHeadUrl, avatar, ViewUtil.createListOptions(),
				new ImageLoadListener());
		nameView.setText(friend.friendName);

		if (friend.sex == 0) {
			sexIcon.setImageResource(R.drawable.ic_male);
		} else {
			sexIcon.setImageResource(R.drawable.ic_female);
		}

		followCountView.setText(friend.followCount + "");
		articleCountView.setText(friend.articleCount + "");
		fansView.setText(friend.fansCount + "");

		if (loadFriendInfo == 1) {
			followButton.setVisibility(View.VISIBLE);
			if (friend.followType == 0) {
				followButton.setText(getString(R.string.friendinfo_follow));
				followButton.setOnClickListener(new ArticlePraiseClickListener(this));
			} else {
				followButton.setText(getString(R.string.friendinfo_unfollow));
				followButton.setOnClickListener(new ArticleUnpraiseClickListener(this));
			}

		} else {
			followButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs only while the empty list is visible. followButton is a single view, so when both show
	 * methods run, this one, called second, decides its text and listener.
	 */
	private void showHeaderInfo() {
		if (this.emptyListView.getVisibility() == View.VISIBLE) {
			ImageLoader.getInstance().displayImage(friend.friendHeadUrl, headerAvatar, ViewUtil.createListOptions(),
					new ImageLoadListener());
			headerName.setText(friend.friendName);

			if (friend.sex == 0) {
				headerSex.setImageResource(R.drawable.ic_male);
			} else {
				headerSex.setImageResource(R.drawable.ic_female);
			}

			headerFollowCount.setText(friend.followCount + "");
			headerArticleCount.setText(friend.articleCount + "");
			headerFans.setText(friend.fansCount + "");

			if (loadFriendInfo == 1) {
				followButton.setVisibility(View.VISIBLE);
				if (friend.followType == 0) {
					followButton.setText(getString(R.string.friendinfo_follow));
					followButton.setOnClickListener(new FriendArticlePraiseClickListener(this));
				} else {
					followButton.setText(getString(R.string.friendinfo_unfollow));
					followButton.setOnClickListener(new FriendArticleUnpraiseClickListener(this));
				}

			} else {
				followButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fields are assigned one by one, so a missing key throws JSONException after earlier fields
	 * of friend have already changed and before anything is redrawn. friend is set in onCreate, so
	 * the id returned is friend.friendId.
	 */
	public int parseFriendInfo(String page) throws JSONException {
		JSONObject jsonObj = new JSONObject(page);
		friend.friendName = jsonObj.getString("uname");
		friend.friendHeadUrl = jsonObj.getString("headimg");
		friend.sex = jsonObj.getInt("sex");
		friend.area = jsonObj.getString("location");
		friend.fansCount = jsonObj.getInt("fans_count");
		friend.followCount = jsonObj.getInt("follow_count");
		friend.articleCount = jsonObj.getInt("article_count");
		friend.followType = jsonObj.getInt("follow_type");
		friend.coverImage = jsonObj.getString("coverimg");
		startNextPos = 0;
		showFriendInfo();
		showHeaderInfo();
		int uid = friend != null ? friend.friendId : currentUser.id;
		return uid;
	}

	public void initViews() {
		View root = this.findViewById(R.id.root_view);
		root.setBackgroundColor(ColorHelper.getColor(0));
		this.listView = (XListView) findViewById(R.id.article_list);
		this.emptyListView = (RefashCircleXListView) findViewById(R.id.empty_list);
		this.backButton = (ImageView) findViewById(R.id.back_button);
		this.followButton = (TextView) findViewById(R.id.follow_button);
		backButton.setOnClickListener(new BackClickListener(this));

		// The same layout is inflated twice because a view can have only one parent, and each list
		// needs its own header.
		LayoutInflater inflater = LayoutInflater.from(context);
		View itemView = inflater.inflate(R.layout.fs_article_header, null);
		headerView = inflater.inflate(R.layout.fs_article_header, null);

		// The empty list only refreshes, through PullRefreshListener; its header is added as
		// non-selectable.
		emptyListView.setPullLoadEnable(false);
		emptyListView.setXListViewListener(new PullRefreshListener(this));
		emptyListView.addHeaderView(headerView, null, false);

		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.addHeader(itemView, null, false);
		bindItemViews(itemView);
		bindHeaderViews(headerView);
	}

	/**
	 * When no loaded article matches, praiseArticle returns the extraId 0, and that 0 is what both
	 * broadcasts carry under "id".
	 */
	@Override
	public void onPraised(int id, int position) {
		int resultId = praiseArticle(id, 0);
		Intent serviceIntent = new Intent("com.solrania.action.priase_to_article_list");
		Intent friendIntent = new Intent("com.solrania.action.priase_to_detail_list");
		Bundle bundle = new Bundle();
		bundle.putInt("id", resultId);
		serviceIntent.putExtra("bundle", bundle);
		friendIntent.putExtra("bundle", bundle);
		this.sendBroadcast(serviceIntent);
		this.sendBroadcast(friendIntent);
	}

	/**
	 * isFollowSucess true means a completed follow and false an unfollow. The user's follow count
	 * moves by one either way and is saved before both headers are redrawn, which flips the button
	 * text and listener.
	 */
	@Override
	public void onToggle(boolean isFollowSucess, int errorCode) {
		if (isFollowSucess) {
			ViewUtil.showToast(getString(R.string.me_follow_success), context);
			friend.followType = 1;
		} else {
			ViewUtil.showToast(getString(R.string.me_unfollow_success), context);
			friend.followType = 0;
		}
		currentUser.followCount = currentUser.followCount + (isFollowSucess ? 1 : -1);
		RequestManager.updateFollowCount(context, currentUser);
		showFriendInfo();
		showHeaderInfo();
	}

	/**
	 * Stops every spinner and re-checks which list to show when a request fails.
	 */
	@Override
	public void onFailure() {
		stopListLoading();
		stopHeaderLoading();
		updateListVisibility();
	}

	@Override
	public void onUnpraised(int id, int position) {
		int resultId = cancelPraiseArticle(id, 0);
		Intent serviceIntent = new Intent("com.solrania.action.remove_priase_to_article_list");
		Intent friendIntent = new Intent("com.solrania.action.remove_priase_to_detail_list");
		Bundle bundle = new Bundle();
		bundle.putInt("id", resultId);
		serviceIntent.putExtra("bundle", bundle);
		friendIntent.putExtra("bundle", bundle);
		this.sendBroadcast(serviceIntent);
		this.sendBroadcast(friendIntent);
	}

	/**
	 * Unlike the collection parse, content is required here, score is forced to 0, and records go
	 * to parsedArticles rather than articles. startNextPos is updated before the items are read,
	 * so it changes even if a later item throws.
	 */
	public void parseArticles(String page) throws JSONException {
		JSONObject jsonObj = new JSONObject(page);
		startNextPos = jsonObj.getInt("startnextpos");
		JSONArray items = jsonObj.getJSONArray("info");
		for (int i = 0; i < items.length(); i++) {
			JSONObject oa = items.getJSONObject(i);
			ExerciseRecord item = new ExerciseRecord();
			item.id = oa.getInt("article_id");
			item.type = oa.getInt("uid");
			item.name = oa.getString("content");
			item.count = oa.getInt("comment");
			item.level = oa.getInt("praise");
			item.remark = oa.getString("ctime");
			item.title = oa.getString("uname");
			item.subtitle = oa.getString("headimg");
			item.startIndex = oa.getInt("check_praise");
			item.score = 0;
			// tasks, labels, steps and history get one entry per image, kept in step. A non-array
			// img_data still adds one entry to each: empty URLs and a 0 by 0 size, with the raw
			// value kept in summary.
			if (oa.has("img_data")) {
				item.summary = oa.getString("img_data");
				JSONArray imgArray = oa.optJSONArray("img_data");
				if (imgArray != null) {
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
			parsedArticles.add(item);
		}
	}

	/**
	 * Returns id when a loaded record matches, after raising its level and setting startIndex to
	 * 1, and extraId otherwise; only the first match changes.
	 */
	public int praiseArticle(int id, int extraId) {
		for (int i = 0; i < articles.size(); i++) {
			if (articles.get(i).id == id) {
				articles.get(i).level = articles.get(i).level + 1;
				articles.get(i).startIndex = 1;
				adapter.refreshItem(i);
				return id;
			}
		}
		return extraId;
	}

	/**
	 * With 0 articles the empty list shows. With 5 the main list shows without load-more, and 6
	 * enables it.
	 */
	public void updateListVisibility() {
		if (articles.size() == 0) {
			emptyListView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyListView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}

		if (articles.size() <= 5) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
	}

	public int cancelPraiseArticle(int id, int extraId) {
		for (int i = 0; i < articles.size(); i++) {
			if (articles.get(i).id == id) {
				articles.get(i).level = articles.get(i).level - 1;
				articles.get(i).startIndex = 0;
				adapter.refreshItem(i);
				return id;
			}
		}
		return extraId;
	}

	/**
	 * The profile's id feeds the first article request, with 0 as the third argument where
	 * onLoadMore passes 1. Any exception, including a JSON one, stops both spinners and sends no
	 * article request.
	 */
	@Override
	public void onSuccess(String result) {
		if (resumed) {
			try {
				int id = parseFriendInfo(result);
				ArticleManager.loadMyFriendArticles(context, startNextPos, 0, currentUser.id, id);
			} catch (Exception ex) {
				stopListLoading();
				stopHeaderLoading();
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onRefresh() {
		startNextPos = 0;
		// Only the profile is requested here. The article request follows from onSuccess.
		FriendInfoFacade.saveActionRecord(context, friend.friendId, this);
	}

	@Override
	public void onLoadMore() {
		// Continues from startNextPos as it was last set.
		int uid = friend != null ? friend.friendId : currentUser.id;
		ArticleManager.loadMyFriendArticles(context, startNextPos, 1, currentUser.id, uid);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendinfo);
		context = getApplicationContext();
		currentUser = UserProfile.getInstance();
		articles = new ArrayList<ExerciseRecord>();
		parsedArticles = new ArrayList<ExerciseRecord>();
		displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;

		// The launching intent must carry a "bundle" extra, or getInt on the missing bundle throws
		// NullPointerException.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		loadFriendInfo = bundle.getInt("loadFriendinfo");

		// friend is created before initViews and the show calls, which read its fields; when
		// loadFriendinfo is not 1 it points at the current user.
		friend = new FriendInfo();
		if (loadFriendInfo == 1) {
			friend.friendId = bundle.getInt("friendid");
		} else {
			friend.friendId = currentUser.id;
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.get_my_friend_article");
		filter.addAction("com.solrania.action.get_my_friend_article_fail");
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

		// initViews binds the header views that showFriendInfo and showHeaderInfo write to, so it
		// must come first; initAdapter then attaches the adapter and starts the first spinner.
		initViews();
		showFriendInfo();
		showHeaderInfo();
		initAdapter();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration in onCreate and clears the image loader's memory cache.
		this.unregisterReceiver(receiver);
		ImageLoader.getInstance().clearMemoryCache();
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// A new empty-state adapter is attached on every resume, before super.onResume.
		emptyListView.setAdapter(new FriendInfoEmptyAdapter(this));
		super.onResume();
		resumed = true;
		MobclickAgent.onResume(this);
	}

}
