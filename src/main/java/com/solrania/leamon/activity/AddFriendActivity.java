/*
 * Shows a pull-to-refresh list of friend records of type 3 for the current user. The list is
 * filled first from the local store and then through the callbacks this activity implements.
 * onRecommendResult replaces both the stored rows of that type and the shown list, while
 * onSearchResult replaces only the shown list. Both parse paths fill the scratch list
 * parsedFriends and then copy it into friends in place before notifying the adapter. Toggling
 * follow on a row changes currentUser.followCount, and tapping a row opens that friend's detail
 * screen.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.adapter.FriendListAdapter;
import com.solrania.leamon.callback.TextCallback;
import com.solrania.leamon.callback.ToggleCallback;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.ViewUtil;
import com.solrania.leamon.view.RefashCircleXListView;
import com.solrania.leamon.view.XListViewListener;
import com.umeng.analytics.MobclickAgent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, TextCallback, ToggleCallback, XListViewListener {

	private ImageView backButton;
	ImageView searchClearButton;
	TextView searchHint;
	private RefashCircleXListView friendListView;
	private FriendListAdapter friendAdapter;
	/**
	 * Friend type used for the store query and for tagging and deleting rows in
	 * parseAndSaveFriends; parseFriendList writes the literal 3, which equals this value.
	 */
	private int friendType = 3;
	/**
	 * Rows the adapter shows; onToggle and onItemClick index into it.
	 */
	private ArrayList friends;
	private ArrayList parsedFriends;
	/**
	 * Index into friends of the last tapped row, one below the adapter position.
	 */
	private int selectedPosition = 0;
	private UserProfile currentUser;
	private int selectedItemPosition = 0;
	InputMethodManager inputMethodManager;

	TextView searchInput;
	Context context;

	/**
	 * friendAdapter is still null when onCreate calls this, so the list gets a null adapter here
	 * and reloadFriends attaches the real one afterwards.
	 */
	private void initViews() {
		searchHint = (TextView) findViewById(R.id.search_hint);
		searchClearButton = (ImageView) findViewById(R.id.search_clear_button);
		backButton = (ImageView) findViewById(R.id.backButton);
		searchInput = (TextView) findViewById(R.id.membersearch);

		searchInput.setFocusable(true);
		searchInput.setFocusableInTouchMode(true);
		searchInput.requestFocus();

		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		friendListView = (RefashCircleXListView) findViewById(R.id.friendListView);
		// Only pull-to-refresh is active; onLoadMore does nothing.
		friendListView.setPullLoadEnable(false);
		friendListView.setPullRefreshEnable(true);
		friendListView.setAdapter(friendAdapter);
		friendListView.setXListViewListener(this);
		friendListView.setOnItemClickListener(this);
		friendListView.setOnScrollListener(new ScrollKeyboardHider(this));
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		searchInput.setOnEditorActionListener(new FriendSearchActionListener(
				this));
	}

	/**
	 * The selection args come from currentUser.id and friendType, e.g. user 42 and type 3 give
	 * {"42", "3"}. The old list is emptied before friends is pointed at the query result, and
	 * saveResult then receives this activity, the same call onRefresh makes.
	 */
	private void reloadFriends() {
		if (friends != null && friends.size() > 0)
			friends.clear();

		friends = FriendInfoFacade.queryFriends(context, null,
				"user_id=?  and friend_type=?",
				new String[] { currentUser.id + "", friendType + "" }, null,
				null, null);

		friendAdapter = new FriendListAdapter(friends, context, this);
		friendListView.setAdapter(friendAdapter);
		friendAdapter.notifyDataSetChanged();
		FriendInfoFacade.saveResult(context, this);
	}

	private void stopRefreshing() {
		friendListView.stopRefresh();
		friendListView.stopLoadMore();
	}

	/**
	 * Each array element must carry uname, headimg, sex, location and follow_check, or a
	 * JSONException is thrown. Because friends is cleared only after the loop, a throw mid-array
	 * leaves the shown list unchanged. Nothing is written to the store.
	 */
	public void parseFriendList(String result) throws JSONException {
		JSONObject userObject;
		JSONArray responseArray;
		FriendInfo friend;

		parsedFriends.clear();
		responseArray = new JSONArray(result);

		for (int i = 0; i < responseArray.length(); i++) {
			userObject = responseArray.getJSONObject(i);
			friend = new FriendInfo();
			// The id comes from "uid", else from "fid". If neither key is present, friendId keeps
			// its default. Any other missing key throws a JSONException.
			if (userObject.has("uid"))
				friend.friendId = userObject.getInt("uid");
			else if (userObject.has("fid"))
				friend.friendId = userObject.getInt("fid");

			friend.friendName = userObject.getString("uname");
			friend.friendHeadUrl = userObject.getString("headimg");
			friend.friendType = 3;
			friend.sex = userObject.getInt("sex");
			friend.area = userObject.getString("location");
			friend.followType = userObject.getInt("follow_check");
			parsedFriends.add(friend);
		}

		// Contents are replaced in place rather than assigning a new list, and the existing
		// adapter is notified instead of a new one being built.
		friends.clear();
		friends.addAll(parsedFriends);
		friendAdapter.notifyDataSetChanged();
	}

	@Override
	public void onToggle(boolean isFollow, int position) {
		// position indexes friends directly. The follow count in currentUser.followCount moves by one
		// in step with followType (1 or 0) before it is sent.
		if (isFollow) {
			ViewUtil.showToast(getString(R.string.follow_friend_success), this);
			((FriendInfo) friends.get(position)).followType = 1;
			// The count is changed before updateFollowCount, so the request carries the new total,
			// e.g. 10 becomes 11.
			currentUser.followCount++;
			RequestManager.updateFollowCount(context, currentUser);
		} else {
			ViewUtil.showToast(getString(R.string.cancel_follow_friend_success), this);
			currentUser.followCount--;
			((FriendInfo) friends.get(position)).followType = 0;
			RequestManager.updateFollowCount(context, currentUser);
		}

		friendAdapter.notifyDataSetChanged();
	}

	/**
	 * Same parsing as parseFriendList, except follow_check is not read, so followType keeps its
	 * default, and rows are tagged with friendType. Stored rows of that type are deleted before
	 * the insert, so the store holds only this result. parsedFriends is emptied at the end.
	 */
	public void parseAndSaveFriends(String result) throws JSONException {
		JSONObject userObject;
		JSONArray responseArray;
		FriendInfo friend;

		parsedFriends.clear();
		responseArray = new JSONArray(result);

		for (int i = 0; i < responseArray.length(); i++) {
			userObject = responseArray.getJSONObject(i);
			friend = new FriendInfo();
			if (userObject.has("uid"))
				friend.friendId = userObject.getInt("uid");
			else if (userObject.has("fid"))
				friend.friendId = userObject.getInt("fid");

			friend.friendName = userObject.getString("uname");
			friend.friendHeadUrl = userObject.getString("headimg");
			friend.friendType = friendType;
			friend.sex = userObject.getInt("sex");
			friend.area = userObject.getString("location");
			parsedFriends.add(friend);
		}

		friends.clear();
		FriendInfoFacade.deleteByType(context, friendType);
		FriendInfoFacade.insertFriends(context, parsedFriends);
		friends.addAll(parsedFriends);
		friendAdapter.notifyDataSetChanged();
		parsedFriends.clear();
	}

	@Override
	public void onFailure() {
		stopRefreshing();
	}

	@Override
	public void onRecommendResult(String result) {
		// Any exception, including a JSONException from a malformed reply, is only printed;
		// finally stops the refresh indicator on both outcomes.
		try {
			parseAndSaveFriends(result);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			stopRefreshing();
		}
	}

	@Override
	public void onSearchResult(String result) {
		try {
			parseFriendList(result);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			stopRefreshing();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.backButton:

			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_friend_horizontal_list);
		View view = findViewById(R.id.titleLayout);
		view.setBackgroundColor(ColorHelper.getColor(0));
		context = getApplicationContext();
		currentUser = UserProfile.getInstance();
		friends = new ArrayList();
		parsedFriends = new ArrayList();
		initViews();
		inputMethodManager = (InputMethodManager) searchInput.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		reloadFriends();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		context = null;
		ImageLoader.getInstance().clearMemoryCache();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// the list header takes the first position
		selectedPosition = position - 1;
		selectedItemPosition = friendListView.getSelectedItemPosition();
		// context is the application context, and starting an activity from a non-activity context
		// requires FLAG_ACTIVITY_NEW_TASK, added below. The friend id and a loadFriendinfo flag of
		// 1 travel inside a bundle under the key "bundle".
		Intent intent = new Intent(context, WaterFallFriendInfoActivity.class);

		Bundle bundle = new Bundle();
		bundle.putInt("friendid", ((FriendInfo) friends.get(selectedPosition)).friendId);
		bundle.putInt("loadFriendinfo", 1);
		intent.putExtra("bundle", bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh hands this activity to saveResult, so its results come back through
		// onRecommendResult or onFailure.
		FriendInfoFacade.saveResult(context, this);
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
