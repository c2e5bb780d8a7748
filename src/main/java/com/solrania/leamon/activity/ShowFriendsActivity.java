/*
 * Shows the current user's follow list or fans list, picked by the "type" int in the "bundle"
 * extra: 1 means follow, and any other value means fans. onCreate builds two pull-to-refresh
 * lists, then loadFriends fills friends from the local FriendInfoFacade cache and starts a
 * refresh. onRefresh and onLoadMore ask FriendInfoFacade.saveRecord for a page with this activity
 * as the callback, and onSuccess parses each JSON page into friends and the cache.
 * updateListVisibility shows friendListView when friends has rows and emptyListView when it has
 * none, so every change to friends is followed by a call to it.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.solrania.leamon.R;
import com.solrania.leamon.adapter.FriendListAdapter2;
import com.solrania.leamon.callback.ItemCallback;
import com.solrania.leamon.callback.ToggleCallback;
import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.DensityUtil;
import com.solrania.leamon.util.ImageLoadListener;
import com.solrania.leamon.util.ViewUtil;
import com.solrania.leamon.view.RefashCircleXListView;
import com.solrania.leamon.view.XListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowFriendsActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ToggleCallback, ItemCallback, XListViewListener {

	Context context;
	private RefashCircleXListView friendListView;
	private RefashCircleXListView emptyListView;
	private FriendListAdapter2 friendAdapter;
	private ArrayList<FriendInfo> friends;
	/**
	 * Holds one parsed page before it is merged. It is cleared at the start and end of
	 * parseFriendsPage, so it is empty between pages.
	 */
	private ArrayList<FriendInfo> pageFriends;
	/**
	 * Start position for the next page, read from "startnextpos" in each response; onRefresh
	 * resets it to 0.
	 */
	private int nextPos;
	private ImageView backButton;
	private TextView titleView;
	private UserProfile userInfo;
	ImageView addButton;

	/**
	 * 1 selects the follow list and 2 the fans list. It stays 1 when the intent carries no bundle.
	 */
	int friendType = 1;

	/**
	 * friendAdapter is still null when this runs from onCreate; loadFriends later sets the real
	 * adapter on friendListView.
	 */
	private void initViews() {
		findViewById(R.id.common_nav_layout).setBackgroundColor(
				ColorHelper.getColor(0));
		titleView = (TextView) findViewById(R.id.common_nav_title);
		backButton = (ImageView) findViewById(R.id.common_nav_back);
		addButton = (ImageView) findViewById(R.id.action_add_friend_in_list);
		addButton.setOnClickListener(this);
		friendListView = (RefashCircleXListView) findViewById(R.id.show_friend_info_friendlist);
		friendListView.setPullLoadEnable(false);
		friendListView.setPullRefreshEnable(true);
		friendListView.setAdapter(friendAdapter);
		friendListView.setXListViewListener(this);
		friendListView.setOnItemClickListener(this);

		emptyListView = (RefashCircleXListView) findViewById(R.id.show_fans_friendlist);
		emptyListView.setPullLoadEnable(false);
		emptyListView.setPullRefreshEnable(true);
		emptyListView.setAdapter(new ShowFriendsAdapter(this));
		emptyListView.setXListViewListener(new ShowFriendsCallbacks(this));
		emptyListView
				.setOnItemClickListener(new ShowFriendsItemClickListener(this));
	}

	private void initListeners() {
		backButton.setOnClickListener(this);
		friendListView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), false, true));
	}

	private void loadFriends() {
		// The old list is emptied before the reference is replaced by the query result, so an
		// adapter still holding it sees no stale rows.
		if (friends != null && friends.size() > 0) {
			friends.clear();
		}
		// Selects cached records by user id and friendType, both passed as strings in the
		// selection arguments.
		friends = FriendInfoFacade.queryFriends(context, null,
				"user_id=?  and friend_type=?", new String[] {
						userInfo.id + "", friendType + "" }, null, null, null);
		friendAdapter = new FriendListAdapter2(friends, context, this);

		friendListView.setAdapter(friendAdapter);
		friendAdapter.notifyDataSetChanged();

		updateListVisibility();

		// Starts the refresh animation, 60dp tall, on whichever list updateListVisibility just
		// made visible.
		if (friendListView.getVisibility() == View.VISIBLE) {
			friendListView.startRefresh(DensityUtil.dip2px(context, 60.0F));
		} else {
			emptyListView.startRefresh(DensityUtil.dip2px(context, 60.0F));
		}
	}

	/**
	 * Both lists are stopped because either one may be the list on screen.
	 */
	private void stopRefreshing() {
		friendListView.stopRefresh();
		friendListView.stopLoadMore();

		stopLoadingMore();
	}

	private void stopLoadingMore() {
		emptyListView.stopRefresh();
		emptyListView.stopLoadMore();
	}

	/**
	 * Missing keys throw JSONException to the caller. A cur_page of 0 replaces both the in-memory
	 * list and the cached rows of this friendType, and any other page appends.
	 */
	public void parseFriendsPage(int cur_page, String response)
			throws JSONException {
		pageFriends.clear();
		JSONObject json = new JSONObject(response);
		this.nextPos = json.getInt("startnextpos");
		JSONArray array = json.getJSONArray("info");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			FriendInfo friend = new FriendInfo();
			// "uid" wins over "fid". If neither is present, friendId keeps its default.
			if (obj.has("uid")) {
				friend.friendId = obj.getInt("uid");
			} else if (obj.has("fid")) {
				friend.friendId = obj.getInt("fid");
			}
			friend.friendName = obj.getString("uname");
			friend.friendHeadUrl = obj.getString("headimg");
			// Each friend is stamped with the list's type, so deleteByType on a later first page
			// removes it.
			friend.friendType = friendType;

			friend.sex = obj.getInt("sex");

			friend.area = obj.getString("location");

			// "fc" may be absent or null, and then followType keeps its default.
			if (!obj.isNull("fc")) {
				friend.followType = obj.getInt("fc");
			}

			pageFriends.add(friend);
		}

		// the first page replaces the cached friends of this type
		if (cur_page == 0) {
			friends.clear();
			FriendInfoFacade.deleteByType(context, friendType);
		}

		// The cache and the in-memory list receive the same page, which keeps them in step.
		FriendInfoFacade.insertFriends(context, pageFriends);
		friends.addAll(pageFriends);
		friendAdapter.notifyDataSetChanged();
		pageFriends.clear();
		updateListVisibility();
		stopRefreshing();
	}

	/**
	 * position indexes friends directly, with no header offset. Unfollowing in the follow list
	 * drops the row and its cached record. In the fans list it only resets followType.
	 * The follow count (followCount) moves by one either way, and both counters are written back to
	 * the user record.
	 */
	@Override
	public void onToggle(boolean on, int position) {
		// 此处表示操作为添加关注
		if (on) {
			friends.get(position).followType = 1;
			userInfo.followCount += 1;

		} else {
			// friendType 1 is the follow list, where an unfollowed person no longer belongs.
			if (friends.get(position).friendType == 1) {
				FriendInfo friend = friends.remove(position);
				FriendInfoFacade.deleteFriendRecord(context, friend);
			} else {
				friends.get(position).followType = 0;
			}

			// Example: followCount 10 becomes 9 here, while fansCount is written back unchanged.
			userInfo.followCount -= 1;

		}
		// 保存变化
		ContentValues values = new ContentValues();
		values.put("user_fansnumber", userInfo.fansCount);
		values.put("user_interestnumber", userInfo.followCount);
		RequestManager.updateUserInfo(context, values, "user_id=?",
				new String[]{userInfo.id+""});

		friendAdapter.notifyDataSetChanged();
		updateListVisibility();
	}

	@Override
	public void onSuccess(int cur_page, String response) {
		try {
			parseFriendsPage(cur_page, response);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.common_nav_back:
			finish();
			break;
		case R.id.action_add_friend_in_list:
			// Opens the add-friend screen as a new task.
			Intent intent = new Intent(this, AddFriendActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_friendinfo_layout);
		context = getApplicationContext();
		userInfo = UserProfile.getInstance();
		friends = new ArrayList<FriendInfo>();
		pageFriends = new ArrayList<FriendInfo>();
		initViews();
		initListeners();

		// Without a "bundle" extra the title keeps its layout text and friendType stays 1.
		Bundle bd = getIntent().getBundleExtra("bundle");
		if (bd != null) {
			if (bd.getInt("type") == 1) {
				titleView.setText(getString(R.string.interest_xml));
				friendType = 1;
			} else {
				titleView.setText(getString(R.string.fans_xml));
				friendType = 2;
			}
		}
		loadFriends();
	}

	@Override
	protected void onDestroy() {
		// Clears the image cache when the screen is destroyed by any route.
		ViewUtil.clearImageCache();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// itemsLoading is cleared only on a back press, not when finish() is called from the nav
		// button.
		ImageLoadListener.itemsLoading.clear();
		super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The intent starts from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
		// added below.
		Intent intent = new Intent(context, WaterFallFriendInfoActivity.class);
		Bundle b = new Bundle();
		// the list view's header takes position 0
		b.putInt("friendid", friends.get(position - 1).friendId);
		b.putInt("loadFriendinfo", 1);
		intent.putExtra("bundle", b);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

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

	@Override
	public void onFailure() {
		updateListVisibility();
		stopRefreshing();
		
	}

	@Override
	public void onRefresh() { // 刷新
		// Resetting nextPos makes the request begin at the start; the second argument is 0 here
		// and 1 in onLoadMore.
		nextPos = 0;
		FriendInfoFacade.saveRecord(context, nextPos, 0, friendType, this);
		
	}

	@Override
	public void onLoadMore() {
		FriendInfoFacade.saveRecord(context, nextPos, 1, friendType, this);
		
	}

	public void updateListVisibility() {
		if (friends.size() == 0) {
			emptyListView.setVisibility(View.VISIBLE);
			friendListView.setVisibility(View.GONE);
		} else {
			emptyListView.setVisibility(View.GONE);
			friendListView.setVisibility(View.VISIBLE);
		}

		// Load-more is offered only above five rows. Example: 5 friends keep it off, and 6 friends
		// turn it on.
		if (friends.size() <= 5) {
			friendListView.setPullLoadEnable(false);
		} else {
			friendListView.setPullLoadEnable(true);
		}
	}
}
