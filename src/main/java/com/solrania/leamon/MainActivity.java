/*
 * Hosts the main screen: a title bar, a bottom bar of three or four tabs, and popup views for a
 * member list and a community menu, with one page fragment at a time shown in
 * page_fragments_holder. onCreate loads the stored member list and makes sure the account owner
 * (friendId -1) is in it and copied into MyApplication.currentFriend. It then builds the views,
 * simulates a click on the me tab, and starts and binds ChangeMemberService. Picking a member
 * copies that row into the shared MyApplication.currentFriend and broadcasts change_member, so
 * other screens read the selection from that static object. The activity is also the callback for
 * account, QQ binding and notice requests; most of these callbacks only close progressDialog,
 * while a successful sync downloads weights and restarts through StartActivity.
 */
package com.solrania.leamon;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrania.leamon.adapter.FriendNameAdapter;
import com.solrania.leamon.activity.AddFriendActivity;
import com.solrania.leamon.activity.AddMemberActivity;
import com.solrania.leamon.activity.UserinfoActivity;
import com.solrania.leamon.callback.PanelCallback;
import com.solrania.leamon.callback.RefreshCallback;
import com.solrania.leamon.callback.ViewCallback;
import com.solrania.leamon.comment.CommentConfig;
import com.solrania.leamon.comment.PublishedActivity;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.data.device.DeviceFacade;
import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.notice.NoticeFacade;
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.fragment.FoundFragment;
import com.solrania.leamon.fragment.FriendDynamicFragment;
import com.solrania.leamon.fragment.HomeFragment;
import com.solrania.leamon.fragment.MoreFragment;
import com.solrania.leamon.fragment.MyArticleListFragment;
import com.solrania.leamon.fragment.MyMessageFragment;
import com.solrania.leamon.fragment.WeightScalesFragment;
import com.solrania.leamon.entity.DayWeightRecord;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.AccountHelper;
import com.solrania.leamon.util.AnimUtil;
import com.solrania.leamon.util.HistoryQuery;
import com.solrania.leamon.util.ImageLoadListener;
import com.solrania.leamon.util.PopupManager;
import com.solrania.leamon.util.PrefsHelper;
import com.solrania.leamon.util.ViewUtil;
import com.solrania.leamon.service.ChangeMemberService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * The NewApi lint check is silenced for the whole class, so calls such as View.callOnClick in
 * onCreate and showCommunityTab are not checked against the minimum SDK.
 */
@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PanelCallback, RefreshCallback, ViewCallback {

	/**
	 * Set by the first back press in handleBackPressed; a later press while it is still true
	 * finishes the activity. Being static, it is shared by every instance of this activity.
	 * Nothing in this class clears it directly; MainResetTask is scheduled 2000 ms after it is
	 * set.
	 */
	static Boolean exitPressed = false;
	public RelativeLayout guideLayout;
	public FriendNameAdapter friendAdapter;
	/**
	 * Raw list of FriendInfo rows from loadFriendList, cast on every access. It is handed to
	 * FriendNameAdapter in initListView, and the code here calls notifyDataSetChanged or
	 * notifyDataSetInvalidated after editing it.
	 */
	public List friendList;
	
	RelativeLayout topLayout;
	private LayoutInflater inflater;

	private MyApplication app;
	Context appContext;
	private ImageView addFriendButton;

	private View meTab;
	private View communityTab;
	private View findTab;
	private View moreTab;
	private TextView addMemberButton;
	private TextView tabTextMe;
	private TextView tabTextCommunity;
	private TextView tabTextFind;
	private TextView tabTextMore;
	private ImageView photoButton;
	private TextView titleText;
	private ImageView tabIconMe;
	private ImageView tabIconCommunity;
	private ImageView tabIconFind;
	private ImageView tabIconMore;

	private android.support.v4.app.FragmentManager fragmentManager;

	String fromSource;
	ChangeMemberService changeMemberService;
	private Intent serviceIntent;
	private Timer enableTimer;
	ProgressDialog progressDialog;
	private com.tencent.connect.UserInfo qqConnect;
	AccountHelper qqHelper;
	AlertDialog dialog;
	String pendingMessage;
	List pendingBindList;
	int bindCount;
	private LinearLayout tabContainer;
	private View listFooterDivider;

	private HomeFragment homepageFragment;
	private MoreFragment moreFragment;
	private MyArticleListFragment articleFragment;
	private FriendDynamicFragment friendDynamicFragment;
	private MyMessageFragment messageFragment;
	private FoundFragment foundFragment;
	private WeightScalesFragment scalesFragment;
	private View meTabClickArea;
	ImageView toggleArrow;
	private String localClassName;
	ImageView guideStep1;
	ImageView guideStep2;
	ImageView guideStep3;

	UserProfile user;
	public boolean isMeTab;
	public View topBarView;
	public View loadingView;
	public TextView popupLabel;
	public TextView popupValue;
	public ViewGroup menuView;
	public ViewGroup profileView;
	public ViewGroup listPopupView;
	public View listEmptyView;
	public ListView friendListView;
	public ImageView editButton;
	public ImageView shareButton;
	public LinearLayout menuContainer;

	/**
	 * Bound read by updateListFooter: with fewer than 5 members the add-member footer can show,
	 * and at exactly 5 it is hidden.
	 */
	public int maxFriendCount = 5;

	/**
	 * Current page: 0 me, 1 home, 2 found, 3 more, 4 friend dynamics, 5 my articles, 6 my
	 * messages. onStart maps it back to a title, so a new page needs a new branch there too.
	 */
	private int currentTab = 0;
	private boolean isStarted = false;
	private int selectedIndex = 0;
	/**
	 * Key under which MyApplication.fragmentManager keeps the time of the last notice refresh;
	 * onRefresh stamps it and onStart checks it against the hour window.
	 */
	private String noticeCountKey = "getNoticeCount";

	/**
	 * Filled from the launch bundle in onCreate; it is an empty string when the intent carried no
	 * bundle.
	 */
	String openidFromQQ = "";
	/**
	 * True when ViewUtil reports a Chinese locale. It decides whether the community tab exists and
	 * whether startupHandler gets its delayed message, so onCreate must set it before initViews.
	 */
	public boolean isAdvancedMode = false;

	private TextView menuItemCommunity, menuItemFriends, menuItemPublished;
	private View menuItemArticleList;
	private View menuItemMessages;
	private TextView menuItemUnread;
	private TextView messageBadge;

	/**
	 * Bound in onCreate and unbound in onDestroy; the same instance must be passed to both calls.
	 */
	private ServiceConnection friendServiceConnection = new MainServiceConnection(this);

	Handler noticeHandler = new MainMessageHandler(this);
	/**
	 * Receives message 0 one second after onCreate, and only in advanced mode.
	 */
	Handler startupHandler = new MainHandler(this);

	/**
	 * Observers fed every touch by dispatchTouchEvent; the initial capacity of 10 is not a limit.
	 */
	private ArrayList<TouchListener> touchListeners = new ArrayList<>(10);

	/**
	 * Must run after loadFriendList, because initListView at its end builds the adapter from
	 * friendList and updateListFooter reads friendList.size(). The topbar id is looked up twice,
	 * once as topBarView and once as topLayout, and both refer to the same view.
	 */
	private void initViews() {

		topBarView = findViewById(R.id.topbar);
		loadingView = findViewById(R.id.loading);
		editButton = (ImageView) findViewById(R.id.etn_person_edit);
		shareButton = (ImageView) findViewById(R.id.btn_share);
		toggleArrow = (ImageView) findViewById(R.id.page_arrow);
		meTabClickArea = findViewById(R.id.titlebar_center);
		addFriendButton = (ImageView) findViewById(R.id.titlebar_relation);

		topLayout = (RelativeLayout) findViewById(R.id.topbar);
		meTab = findViewById(R.id.tab_me);
		communityTab = findViewById(R.id.tab_community);
		findTab = findViewById(R.id.tab_find);
		moreTab = findViewById(R.id.tab_more);
		photoButton = (ImageView) findViewById(R.id.btn_photo);
		titleText = (TextView) findViewById(R.id.titlebar_text);
		tabIconMe = (ImageView) findViewById(R.id.tab_me_icon);
		tabIconCommunity = (ImageView) findViewById(R.id.tab_community_icon);
		tabIconFind = (ImageView) findViewById(R.id.tab_find_icon);
		tabIconMore = (ImageView) findViewById(R.id.tab_more_icon);
		// The title bar uses the same ColorHelper.getColor(0) value that marks the selected tab's
		// text in the show*Tab methods.
		topLayout.setBackgroundColor(ColorHelper.getColor(0));
		tabTextMe = (TextView) findViewById(R.id.tab_me_text);
		tabTextCommunity = (TextView) findViewById(R.id.tab_community_text);
		tabTextFind = (TextView) findViewById(R.id.tab_find_text);
		tabTextMore = (TextView) findViewById(R.id.tab_more_text);
		tabContainer = (LinearLayout) findViewById(R.id.tab_container);
		// Without the community tab three tabs remain; weightSum matches the number of visible
		// tabs so each keeps an equal width.
		if (!isAdvancedMode) {
			tabContainer.setWeightSum(3);
			communityTab.setVisibility(View.GONE);
			communityTab.setEnabled(false);
		} else {
			tabContainer.setWeightSum(4);
			communityTab.setVisibility(View.VISIBLE);
			communityTab.setEnabled(true);
		}

		// The guide overlay and the three popup views are all set up here, before
		// bindClickListeners attaches the tab listeners in onCreate.
		initGuide();
		initMenuView();
		initProfileView();
		initListView();
	}

	/**
	 * guideMain defaults to true, so on first launch the overlay shows step one and
	 * GuideClickListener handles later taps. When the flag is false, guideLayout and the guide
	 * images stay null.
	 */
	private void initGuide() {
		Boolean isGuided = PrefsHelper.getBoolean2(this, "guideMain", true);
		if (isGuided) {
			guideLayout = (RelativeLayout) findViewById(R.id.main_include_guide);
			guideStep1 = (ImageView) findViewById(R.id.guide_01);
			guideStep2 = (ImageView) findViewById(R.id.guide_02);
			guideStep3 = (ImageView) findViewById(R.id.guide_03);

			guideStep1.setVisibility(View.VISIBLE);
			guideLayout.setVisibility(View.VISIBLE);
			guideLayout.setOnClickListener(new GuideClickListener(this));
		}
	}

	/**
	 * titlebar_center is not bound here. showMeTab and showHomeTab attach it and showFoundTab and
	 * showMoreTab detach it, so the dropdown only opens from the me and home pages.
	 */
	private void bindClickListeners() {
		meTab.setOnClickListener(this);
		communityTab.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		findTab.setOnClickListener(this);
		moreTab.setOnClickListener(this);
		addFriendButton.setOnClickListener(this);
	}

	/**
	 * Inflated with no parent so the view can be passed to PopupManager.showDropdown later. Every
	 * item routes its clicks to onClick.
	 */
	private void initMenuView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuView = (ViewGroup) inflater.inflate(R.layout.popup_tab_community,
				null);
		menuItemCommunity = (TextView) menuView
				.findViewById(R.id.dropdown_tab_community);
		menuItemCommunity.setOnClickListener(this);
		menuItemFriends = (TextView) menuView.findViewById(R.id.dropdown_tab_friends);
		menuItemFriends.setOnClickListener(this);

		menuItemPublished = (TextView) menuView.findViewById(R.id.dropdown_tab_publishedlist);
		menuItemPublished.setOnClickListener(this);

		menuContainer = (LinearLayout) menuView.findViewById(R.id.menu_container);
		// Alpha 250 of 255 gives a nearly opaque white behind the menu items.
		menuContainer.setBackgroundColor(Color.argb(250, 255, 255, 255));

		messageBadge = (TextView) menuView.findViewById(R.id.dropdown_bubble);

		menuItemArticleList = menuView.findViewById(R.id.dropdown_menu_articlelist);
		menuItemArticleList.setOnClickListener(this);

		menuItemMessages = menuView.findViewById(R.id.dropdown_menu_messages);
		menuItemMessages.setOnClickListener(this);

		menuItemUnread = (TextView) menuView.findViewById(R.id.dropdown_menu_unread);
	}

	private void initProfileView() {
		profileView = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_profile, null);
		popupLabel = (TextView) profileView.findViewById(R.id.popup_label);
		popupValue = (TextView) profileView.findViewById(R.id.popup_value);
	}

	/**
	 * updateListFooter runs before the adapter is attached and needs friendList to be filled. The
	 * adapter gets the application context, not the activity.
	 */
	private void initListView() {
		listPopupView = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_friends, null);
		friendListView = (ListView) listPopupView.findViewById(R.id.popup_listview);
		listEmptyView = listPopupView.findViewById(R.id.include_popup_listview);
		addMemberButton = (TextView) listPopupView.findViewById(R.id.list_footer_text);
		listFooterDivider = listPopupView.findViewById(R.id.list_footer_divider);
		addMemberButton.setOnClickListener(this);
		updateListFooter();

		friendAdapter = new FriendNameAdapter(friendList, this.appContext);
		friendListView.setAdapter(friendAdapter);
		friendListView.setOnItemClickListener(this);
	}

	// Shows the "add member" footer only while the member list is not full
	private void updateListFooter() {
		// Starts from the footer's current visibility, so it only changes on crossing the bound.
		// With maxFriendCount 5, four members and a hidden footer, the footer is shown. With five
		// members and a shown footer, it is hidden and its click listener removed so the add
		// action cannot fire.
		if (listEmptyView.getVisibility() == View.GONE) {
			if (friendList.size() < maxFriendCount) {
				listEmptyView.setVisibility(View.VISIBLE);
				listFooterDivider.setVisibility(View.VISIBLE);
				addMemberButton.setOnClickListener(this);
			}
		} else {
			if (friendList.size() == maxFriendCount) {
				listEmptyView.setVisibility(View.GONE);
				listFooterDivider.setVisibility(View.GONE);
				addMemberButton.setOnClickListener(null);
			}
		}
	}

	/**
	 * First press: sets exitPressed, shows a toast, broadcasts close_level1234 and schedules
	 * MainResetTask after 2000 ms. A press while the flag is still set finishes this activity and
	 * calls finishStartActivity on the application.
	 */
	private void handleBackPressed() {
		if (!exitPressed) {
			exitPressed = true;
			ViewUtil.showToast(getString(R.string.press_again_exit), this);
			sendBroadcast(new Intent("com.solrania.action.close_level1234"));
			new Timer().schedule(new MainResetTask(this), 2000L);
		} else {
			finish();
			((MyApplication) getApplication()).finishStartActivity();
		}
	}

	private SharedPreferences loginPrefs;

	/**
	 * Writes token, openId and expiry from user.snsAuth into the loginInfo prefs opened in
	 * onCreate; commit writes synchronously before returning.
	 */
	private void saveQqToken() {
		SharedPreferences.Editor editor = this.loginPrefs.edit();
		editor.putString("qq_access_token", this.user.snsAuth.accessToken);
		editor.putString("qq_openId", this.user.snsAuth.openId);
		editor.putLong("qq_expiresIn", this.user.snsAuth.expiresAt);
		editor.commit();
	}

	/**
	 * Replaces MyApplication.currentFriend with a new object describing the account owner: id -1,
	 * member type 4, name from userName, userId from the user.
	 */
	private void setLocationInfo(float latitude, float longitude) {
		MyApplication.currentFriend = new FriendInfo();
		MyApplication.currentFriend.friendId = -1;
		MyApplication.currentFriend.friendName = this.user.userName;
		MyApplication.currentFriend.friendType = 4;
		MyApplication.currentFriend.height = this.user.height;
		MyApplication.currentFriend.weight = this.user.weight;
		MyApplication.currentFriend.birthday = this.user.birthday;
		MyApplication.currentFriend.age = this.user.gender;
		MyApplication.currentFriend.userId = this.user.id;
		MyApplication.currentFriend.selected = 1;
		// The two arguments end up in ceilingWeight and limitWeight. loadFriendList passes either
		// the stored owner row's values or 0 for both.
		MyApplication.currentFriend.ceilingWeight = latitude;
		MyApplication.currentFriend.limitWeight = longitude;
	}

	/**
	 * An index past the end does nothing. Otherwise every row whose friendId equals the chosen one
	 * is flagged selected and the rest cleared. Example: index 2 holding friendId 7 sets
	 * selected=1 on that row only and makes currentFriend.friendId 7. The list and title are then
	 * refreshed and change_member is broadcast.
	 */
	private void selectFriend(int index) {
		if (index < this.friendList.size()) {
			FriendInfo friend = (FriendInfo) this.friendList.get(index);
			for (int i = 0; i < this.friendList.size(); i++) {
				if (((FriendInfo) this.friendList.get(i)).friendId == friend.friendId) {
					((FriendInfo) this.friendList.get(i)).selected = 1;
				} else {
					((FriendInfo) this.friendList.get(i)).selected = 0;
				}
			}

			// Fields are copied into the existing currentFriend rather than replacing it, so code
			// holding that reference sees the new member. It must already exist, which
			// loadFriendList ensures through setLocationInfo. userId always comes from the
			// signed-in user.
			MyApplication.currentFriend.friendId = friend.friendId;
			MyApplication.currentFriend.friendName = friend.friendName;
			MyApplication.currentFriend.friendType = friend.friendType;
			MyApplication.currentFriend.height = friend.height;
			MyApplication.currentFriend.weight = friend.weight;
			MyApplication.currentFriend.birthday = friend.birthday;
			MyApplication.currentFriend.age = friend.age;
			MyApplication.currentFriend.userId = this.user.id;
			MyApplication.currentFriend.selected = 1;
			MyApplication.currentFriend.ceilingWeight = friend.ceilingWeight;
			MyApplication.currentFriend.limitWeight = friend.limitWeight;

			// The dropdown is closed before the adapter refresh and the broadcast, so the list is
			// redrawn after the popup is gone.
			PopupManager.dismissDropdown();

			this.friendAdapter.notifyDataSetChanged();
			this.titleText.setText(MyApplication.currentFriend.friendName);
			sendBroadcast(new Intent("com.solrania.action.change_member"));
			this.selectedIndex = index;
		}
	}

	/**
	 * Both dialog helpers store the built dialog in the dialog field so the button listeners can
	 * reach it. Here the positive button runs UserInfoRefreshListener.
	 */
	void showConfirmDialog(String message, String okCaption) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.dialog_title));
		builder.setMessage(message);
		builder.setPositiveButton(okCaption, new UserInfoRefreshListener(this));
		builder.setNegativeButton(getString(R.string.dialog_cancel), new DismissDialogListener(this));
		this.dialog = builder.create();
		this.dialog.show();
	}

	void showMessageDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.dialog_title));
		builder.setMessage(message);
		builder.setPositiveButton(getString(R.string.dialog_ok), new CancelDialogListener(this));
		this.dialog = builder.create();
		this.dialog.show();
	}

	/**
	 * Looks for the owner row (friendId -1), marks it selected and seeds currentFriend from its
	 * bounds.
	 */
	private void loadFriendList() {
		this.friendList = FriendInfoFacade.getFriends(this.appContext);
		boolean isSelfExists = false;
		for (int i = 0; i < this.friendList.size(); i++) {
			if (((FriendInfo) this.friendList.get(i)).friendId == -1) {
				((FriendInfo) this.friendList.get(i)).selected = 1;
				setLocationInfo(((FriendInfo) this.friendList.get(i)).ceilingWeight,
						((FriendInfo) this.friendList.get(i)).limitWeight);
				isSelfExists = true;
			}
		}

		// With no owner row, currentFriend is seeded with zero bounds, an owner row of type 4 is
		// inserted, and the list is reloaded. The first row of the reloaded list is then marked
		// selected.
		if (!isSelfExists) {
			setLocationInfo(0.0F, 0.0F);
			FriendInfoFacade.insertSelfInfo(this.appContext, 4, 0.0F, 0.0F);
			this.friendList = FriendInfoFacade.getFriends(this.appContext);
			((FriendInfo) this.friendList.get(0)).selected = 1;
		}

		// Each member gets a 0L entry in MyApplication.fragmentManager keyed by its id as a
		// string, e.g. "-1" and "7". removeFriend and updateFriendInfo keep these keys in step
		// with the list.
		for (int i = 0; i < this.friendList.size(); i++) {
			MyApplication.fragmentManager.put(new StringBuilder(String.valueOf(((FriendInfo) this.friendList.get(i)).friendId)).toString(), 0L);
		}
	}

	/**
	 * qqConnect is only created when the helper's tencent object exists and its session is valid.
	 * Results then go to QqAuthListener.
	 */
	final void initQqConnect() {
		if ((qqHelper.tencent != null) && (qqHelper.tencent.isSessionValid())) {
			QqAuthListener listener = new QqAuthListener(this);
			if (qqHelper.tencent != null) {
				qqConnect = new com.tencent.connect.UserInfo(this, qqHelper.tencent.getQQToken());
				qqConnect.getUserInfo(listener);
			}
		}
	}

	/**
	 * Deletes from storage first. It then removes the first list row with the same friendId
	 * together with its time key and weight records; if no row matches, only the storage delete
	 * happens. Afterwards the selection falls back to index 0 and the footer is rechecked.
	 */
	public void removeFriend(FriendInfo friend) {
		FriendInfoFacade.deleteFriendForUser(this.appContext, friend);
		for (int i = 0; i < this.friendList.size(); i++) {
			if (((FriendInfo) this.friendList.get(i)).friendId == friend.friendId) {
				MyApplication.fragmentManager.remove(String.valueOf(((FriendInfo) this.friendList
						.get(i)).friendId));
				// The break right after remove keeps the loop from going on over the shortened
				// list.
				this.friendList.remove(i);
				DayWeightRecord.removeWeightsOfUser(this.appContext, friend);
				break;
			}
		}
		selectFriend(0);
		updateListFooter();
		this.friendAdapter.notifyDataSetInvalidated();
	}

	/**
	 * An ArrayList allows duplicates: a listener added twice gets each event twice until it is
	 * removed twice.
	 */
	public void addTouchListener(TouchListener listener) {
		this.touchListeners.add(listener);
	}
	
	/**
	 * Any str other than "add" counts as an edit. An edit copies name, age, sex, birthday, height
	 * and weight onto the matching row, but not the bounds. It does not notify the adapter or
	 * touch currentFriend. "add" appends the friend, gives it a 0L time key and rechecks the
	 * footer. A null str throws NullPointerException.
	 */
	public void updateFriendInfo(String str, FriendInfo friend) {
		if (str.equals("add")) {
			MyApplication.fragmentManager.put(new StringBuilder(String.valueOf(friend.friendId)).toString(), 0L);
			this.friendList.add(friend);
			updateListFooter();
			this.friendAdapter.notifyDataSetInvalidated();
		} else {
			for (int i = 0; i < this.friendList.size(); i++) {
				if (((FriendInfo) this.friendList.get(i)).friendId == friend.friendId) {
					((FriendInfo) this.friendList.get(i)).friendName = friend.friendName;
					((FriendInfo) this.friendList.get(i)).age = friend.age;
					((FriendInfo) this.friendList.get(i)).sex = friend.sex;
					((FriendInfo) this.friendList.get(i)).birthday = friend.birthday;
					((FriendInfo) this.friendList.get(i)).height = friend.height;
					((FriendInfo) this.friendList.get(i)).weight = friend.weight;
					break;
				}
			}
		}
	}

	/**
	 * The failure, cancel, request-failed, timeout and completion callbacks all just close
	 * progressDialog, which onCreate creates before any of them can run.
	 */
	@Override
	public void onOperationFailed(String paramString) {
		this.progressDialog.dismiss();
	}

	/**
	 * A logged-in user goes to the user info screen. Otherwise the member info is requested with
	 * this activity as the callback.
	 */
	@Override
	public void onLoginChecked(boolean hasLoggedIn) {
		if (hasLoggedIn) {
			Intent intent = new Intent(this, UserinfoActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			RequestManager.getMemberInfo(this.appContext, this);
		}
	}

	public void removeTouchListener(TouchListener listener) {
		this.touchListeners.remove(listener);
	}

	/**
	 * Passes this activity to RequestManager as both context and callback, so the result returns
	 * through the RefreshCallback methods here.
	 */
	@Override
	public void onLoginStart() {
		RequestManager.getBoundSnsAccount(this, this);
	}

	/**
	 * Every registered listener sees each touch before normal dispatch, and none can consume it. A
	 * listener must not call addTouchListener or removeTouchListener from onTouch, since the
	 * ArrayList iterator would then throw ConcurrentModificationException.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		Iterator iterator = this.touchListeners.iterator();
		while (iterator.hasNext()) {
			TouchListener listener = (TouchListener) iterator.next();
			listener.onTouch(event);
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Weights for the current member are fetched first. logoutAndRestart then starts StartActivity
	 * and calls finish, and the dialog is closed afterwards.
	 */
	@Override
	public void onSyncSuccess() {
		WeightDataHelper.downloadWeights(this, MyApplication.currentFriend);
		logoutAndRestart();
		this.progressDialog.dismiss();
	}

	@Override
	public void onCancelled() {
		this.progressDialog.dismiss();
	}

	/**
	 * Deletes the stored third-party login and saves the QQ token record. It then reads this user's
	 * records for the recent half month.
	 */
	@Override
	public void onUploadStart() {
		RequestManager.deleteThirdPartyLogin(this.appContext);
		RequestManager.saveThirdPartyLogin(this.appContext, this.user.snsAuth);
		AccountHelper.refreshAccount(this);
		try {
			// Reads this user's records for the recent half month. On ParseException the stack
			// trace is printed and progressDialog is left as it is.
			this.pendingBindList = HistoryQuery.queryRecentHalfMonth(this.appContext, 0, this.user.id);

			// A non-empty list relabels the dialog and starts MainSyncRunnable on a new thread;
			// onBindProgress later counts completions against this list's size. An empty list just
			// closes the dialog.
			if (this.pendingBindList.size() > 0) {
				this.progressDialog.setMessage("上传体重数据到QQ健康中心");
				new Thread(new MainSyncRunnable(this)).start();
			} else {
				this.progressDialog.dismiss();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onRequestFailed() {
		this.progressDialog.dismiss();
	}
	
	/**
	 * Counts one call per uploaded record. When bindCount reaches pendingBindList.size(), for
	 * example on the third call for three records, the dialog closes and a toast reports success.
	 * Calls made before any list was loaded are ignored.
	 */
	@Override
	public void onBindProgress() {
		if (pendingBindList != null) {
			this.bindCount += 1;
			if (pendingBindList.size() == bindCount) {
				this.progressDialog.dismiss();
				ViewUtil.showToast("绑定QQ账号成功", this.appContext);
			}
		} 
	}
	
	@Override
	public void onTimeout() {
		this.progressDialog.dismiss();
	}
	
	/**
	 * An interface method with nothing to do in this activity.
	 */
	@Override
	public void onIdle() {}

	@Override
	public void onComplete() {
		this.progressDialog.dismiss();
	}

	/**
	 * The dropdown is closed first. The activity is started from the application context, which
	 * requires FLAG_ACTIVITY_NEW_TASK outside an activity context.
	 */
	public void openAddMember() {
		PopupManager.dismissDropdown();
		Intent addMemberIntent = new Intent(this.getApplicationContext(),
				AddMemberActivity.class);
		addMemberIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(addMemberIntent);
	}
	
	public void openAddFriend() {
		Intent addMemberIntent = new Intent(this,
				AddFriendActivity.class);
		addMemberIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(addMemberIntent);
	}

	/**
	 * Shows the published-items item in blue and resets the other three menu items to the selector
	 * colours; only the photo and add-friend buttons stay visible. The fragment is created once
	 * and reused. Each call adds a back stack entry, and commitAllowingStateLoss lets the replace
	 * run even after state was saved.
	 */
	public void showMyArticles() {
		
		menuItemCommunity.setTextColor(getResources().getColorStateList(
				R.drawable.forum_menu_item_selector));
		menuItemFriends.setTextColor(getResources().getColorStateList(
				R.drawable.forum_menu_item_selector));
		menuItemPublished.setTextColor(getResources().getColor(
				R.color.blue));
		menuItemUnread.setTextColor(getResources().getColorStateList(
				R.drawable.forum_menu_item_selector));
		addFriendButton.setVisibility(View.VISIBLE);
		photoButton.setVisibility(View.VISIBLE);
		editButton.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
		this.currentTab = 5;
		titleText.setText("我的动态");

		if (this.articleFragment == null) {
			this.articleFragment = new MyArticleListFragment();
		}
		fragmentManager
				.beginTransaction()
				.replace(R.id.page_fragments_holder,
						this.articleFragment)
				.addToBackStack("myArticleListFragment").commitAllowingStateLoss();
		PopupManager.dismissDropdown();
	}
	
	/**
	 * Same pattern as showMyArticles with currentTab 4, except that the photo button is hidden.
	 */
	public void showFriendDynamics() {
		
		menuItemCommunity.setTextColor(getResources().getColorStateList(
				R.drawable.forum_menu_item_selector));
		menuItemFriends.setTextColor(getResources().getColor(
				R.color.blue));
		menuItemPublished.setTextColor(getResources().getColorStateList(
				R.drawable.forum_menu_item_selector));
		menuItemUnread.setTextColor(getResources().getColorStateList(
				R.drawable.forum_menu_item_selector));
		addFriendButton.setVisibility(View.VISIBLE);
		photoButton.setVisibility(View.GONE);
		editButton.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
		this.currentTab = 4;
		titleText.setText("好友动态");

		if (this.friendDynamicFragment == null) {
			this.friendDynamicFragment = new FriendDynamicFragment();
		}
		fragmentManager
				.beginTransaction()
				.replace(R.id.page_fragments_holder,
						this.friendDynamicFragment)
				.addToBackStack("friendDynamicNewFragment").commitAllowingStateLoss();
		PopupManager.dismissDropdown();
	}

	/**
	 * Results are forwarded to the Tencent object so its login flow can complete. This is skipped
	 * when AccountHelper holds none.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (this.qqHelper.tencent != null) {
			this.qqHelper.tencent.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Clears ImageLoadListener.itemsLoading before the default back handling runs.
	 */
	@Override
	public void onBackPressed() {
		ImageLoadListener.itemsLoading.clear();
		super.onBackPressed();
	}

	/**
	 * One handler serves the tabs, title-bar buttons, dropdown items and list footer, switching on
	 * the view id. Analytics events are logged after the page change.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_me:
			showMeTab();
			MobclickAgent.onEvent(this, "me");
			break;
		case R.id.tab_community:
			showHomeTab();
			MobclickAgent.onEvent(this, "community");
			break;
		case R.id.tab_find:
			showFoundTab();
			MobclickAgent.onEvent(this, "find");
			break;
		case R.id.tab_more:
			showMoreTab();
			break;
		case R.id.titlebar_center:
			showPopupMenu();
			MobclickAgent.onEvent(this, "community_home");
			break;
		case R.id.btn_photo:
			openPublish();
			MobclickAgent.onEvent(this, "community_ photo");
			break;
		case R.id.titlebar_relation:
			openAddFriend();
			MobclickAgent.onEvent(this, "community_ photo_addFriend");
			break;
		case R.id.dropdown_tab_community:
			showCommunityTab();
			break;
		case R.id.dropdown_tab_friends:
			showFriendDynamics();
			break;
		// Both menu entries lead to the same article page.
		case R.id.dropdown_menu_articlelist:
		case R.id.dropdown_tab_publishedlist:
			showMyArticles();
			break;
		case R.id.dropdown_menu_messages:
			// Unlike the other pages, the message page gets a new MyMessageFragment on every click
			// and uses plain commit. Plain commit throws IllegalStateException if the activity
			// state has already been saved. The unread badge is hidden once the page is opened.
			menuItemCommunity.setTextColor(getResources().getColorStateList(
					R.drawable.forum_menu_item_selector));
			menuItemFriends.setTextColor(getResources().getColorStateList(
					R.drawable.forum_menu_item_selector));
			menuItemPublished.setTextColor(getResources().getColorStateList(
					R.drawable.forum_menu_item_selector));
			menuItemUnread.setTextColor(getResources().getColor(
					R.color.blue));
			addFriendButton.setVisibility(View.GONE);
			editButton.setVisibility(View.GONE);
			shareButton.setVisibility(View.GONE);
			this.currentTab = 6;
			titleText.setText("我的消息");
			messageBadge.setVisibility(View.GONE);

			messageFragment = new MyMessageFragment();
			fragmentManager.beginTransaction().replace(R.id.page_fragments_holder,
					messageFragment).addToBackStack("myMessageFragment").commit();
			PopupManager.dismissDropdown();
			break;
		case R.id.list_footer_text:
			openAddMember();
			MobclickAgent.onEvent(this, "me_uesr_add");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		this.app = MyApplication.getInstance();
		this.appContext = getApplicationContext();
		this.inflater = LayoutInflater.from(this.appContext);
		// Fragment transactions in the show* methods go through this support manager, and
		// R.id.page_fragments_holder is the only container used.
		this.fragmentManager =  getSupportFragmentManager();
		this.user = UserProfile.getInstance();
		this.localClassName = getLocalClassName();
		this.loginPrefs = getSharedPreferences("loginInfo", MODE_PRIVATE);
		// Must be set before initViews, which sizes the tab bar from it.
		this.isAdvancedMode = ViewUtil
				.isChineseLocale(this.appContext);
		this.qqHelper = new AccountHelper(this);

		// The "bundle" extra is optional, and without it both fields become empty strings. When it
		// is present but a key is missing, getString returns null.
		Bundle extras = getIntent().getBundleExtra("bundle");
		if(extras != null){
			this.openidFromQQ = extras.getString("openidFromQQHealth");
			this.fromSource = extras.getString("from");
		}else{
			this.openidFromQQ = "";
			this.fromSource = "";
		}
		if (this.isAdvancedMode) {
			this.startupHandler.sendEmptyMessageDelayed(0, 1000L);
		}
		
		// loadFriendList must come before initViews, because the adapter and footer read
		// friendList, and before the me-tab click, because showMeTab puts currentFriend.friendName
		// in the title.
		loadFriendList();
		initViews();
		// Created after the views and before any request, since every request callback here
		// dismisses it.
		this.progressDialog = new ProgressDialog(this);
		bindClickListeners();
		// callOnClick goes through onClick, so the first page is the scales fragment and the "me"
		// analytics event fires.
		this.meTab.callOnClick();
		
		DeviceFacade.fetchBindInfo(this);
		
		// Started as well as bound, so the service keeps running until onDestroy both stops and
		// unbinds it.
		this.serviceIntent = new Intent(this, ChangeMemberService.class);
		startService(this.serviceIntent);
		bindService(this.serviceIntent, this.friendServiceConnection, BIND_AUTO_CREATE);
		UmengUpdateAgent.update(this.appContext);
	}

	/**
	 * Stopping and unbinding only happen when serviceIntent is set, which onCreate does just
	 * before binding. unbindService on an unbound connection throws IllegalArgumentException.
	 */
	@Override
	protected void onDestroy() {
		if (this.serviceIntent != null) {
			stopService(this.serviceIntent);
			unbindService(this.friendServiceConnection);
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		selectFriend(position);
	}

	/**
	 * Every back key press goes through handleBackPressed. Returning false leaves all keys
	 * unconsumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPressed();
		}
		return false;
	}

	/**
	 * Refresh in the scales fragment is switched off while paused. onResume schedules
	 * EnableTimerTask one second later on a Timer thread, which is cancelled here.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		WeightScalesFragment.isRefreshEnabled = false;
		enableTimer.cancel();
		MobclickAgent.onPause(this.appContext);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Takes back the UserProfile saved under "user"; from here on the field no longer holds
		// the object from UserProfile.getInstance().
		this.user = ((UserProfile) savedInstanceState.getSerializable("user"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onResume(this.appContext);
		// A fresh Timer is needed because onPause cancelled the previous one, and a cancelled
		// Timer cannot schedule new tasks.
		enableTimer = new Timer();
		enableTimer.schedule(new EnableTimerTask(this), 1000L);
		this.loadingView.clearAnimation();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("user", this.user);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Runs its work before super.onStart. The footer and the title are rebuilt on every start, so
	 * changes made by other screens to the member list or to currentFriend show up when the user
	 * returns.
	 */
	@Override
	protected void onStart() {
		updateListFooter();
		try {
			RequestManager.queryUserInfo(this.appContext, null, "user_isdefault=?", new String[] { "1" }, null, null, null);
			if (this.titleText != null && MyApplication.currentFriend != null) {
				// The title comes from currentTab: for example, 2 gives the found title, and 0
				// shows the selected member's name.
				if (currentTab == 0) {
					titleText.setText(MyApplication.currentFriend.friendName);
				} else if (currentTab == 1) {
					titleText.setText("首页");
				} else if (currentTab == 2) {
					titleText.setText(getString(R.string.title_found));
				} else if (currentTab == 3) {
					titleText.setText(getString(R.string.title_more));
				} else if (currentTab == 4) {
					titleText.setText("好友动态");
				} else if (currentTab == 5) {
					titleText.setText("我的动态");
				} else if (currentTab == 6) {
					titleText.setText("我的消息");
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Refresh the notice count at most once per hour
		if (MyApplication.fragmentManager.isIntervalElapsed(this.noticeCountKey, new Date().getTime(), 60L * 60L * 1000L)) {
			NoticeFacade.markNoticesViewed(this.appContext, this);
		}
		
		super.onStart();
	}

	/**
	 * Goes through communityTab's click, so it runs showHomeTab and logs the community event, then
	 * highlights the community menu item.
	 */
	public void showCommunityTab() {
		communityTab.callOnClick();
		menuItemCommunity.setTextColor(getResources().getColor(
				R.color.blue));
		menuItemFriends.setTextColor(getResources().getColorStateList(
				R.drawable.forum_menu_item_selector));
		menuItemPublished.setTextColor(getResources().getColorStateList(
				R.drawable.forum_menu_item_selector));
		menuItemUnread.setTextColor(getResources().getColorStateList(
				R.drawable.forum_menu_item_selector));
		PopupManager.dismissDropdown();
	}

	/**
	 * With a signed-in user (id not -1), opens the member list when isMeTab is set and the
	 * community menu otherwise, anchored to topLayout. For id -1 nothing opens, but the arrow
	 * still rotates and the dismiss listener is still attached to PopupManager.getDropdown(this).
	 */
	public void showPopupMenu() {
		AnimUtil.rotateForward(this.toggleArrow);
		if (this.user.id != -1) {
			if (isMeTab) {
				friendAdapter.notifyDataSetChanged();
				PopupManager.showDropdown(listPopupView, topLayout, this);
				MobclickAgent.onEvent(this, "me_uesr");
			} else {
				PopupManager.showDropdown(menuView, topLayout, this);
			}
		}

		PopupManager.getDropdown(this).setOnDismissListener(
				new MainPopupDismissListener(this));
	}

	/**
	 * The title-bar click is detached and the arrow hidden, since this page has no dropdown. The
	 * tab is marked with ColorHelper.getColor(0) text and its coloured icon, and each switch adds
	 * a back stack entry.
	 */
	public void showMoreTab() {
		this.meTabClickArea.setOnClickListener(null);
		this.toggleArrow.setVisibility(View.GONE);
		this.tabTextMe.setTextColor(getResources().getColor(
				R.color.textcolor_black));
		this.tabTextCommunity.setTextColor(getResources().getColor(
				R.color.textcolor_black));
		this.tabTextFind.setTextColor(getResources().getColor(
				R.color.textcolor_black));
		this.tabTextMore.setTextColor(ColorHelper.getColor(0));
		this.tabIconMe.setImageResource(R.drawable.tab_me);
		this.tabIconCommunity.setImageResource(R.drawable.tab_dongtai_bw);
		this.tabIconFind.setImageResource(R.drawable.tab_discovery_bw);
		this.tabIconMore.setImageResource(R.drawable.tab_more);

		this.currentTab = 3;
		
		if (this.moreFragment == null) {
			this.moreFragment = new MoreFragment();
		}
		this.fragmentManager.beginTransaction().replace(R.id.page_fragments_holder, this.moreFragment).addToBackStack("moreFragment").commitAllowingStateLoss();
		this.photoButton.setVisibility(View.GONE);
		addFriendButton.setVisibility(View.GONE);
		this.editButton.setVisibility(View.GONE);
		this.shareButton.setVisibility(View.GONE);
		this.titleText.setText(getString(R.string.title_more));
		
	}

	/**
	 * Same pattern as showMoreTab with currentTab 2 and the discovery icon highlighted.
	 */
	public void showFoundTab() {
		meTabClickArea.setOnClickListener(null);
		this.toggleArrow.setVisibility(View.GONE);
		this.tabTextMe.setTextColor(getResources().getColor(
				R.color.textcolor_black));
		this.tabTextCommunity.setTextColor(getResources().getColor(
				R.color.textcolor_black));
		this.tabTextFind.setTextColor(ColorHelper.getColor(0));
		this.tabTextMore.setTextColor(getResources().getColor(
				R.color.textcolor_black));
		this.tabIconMe.setImageResource(R.drawable.tab_me);
		this.tabIconCommunity.setImageResource(R.drawable.tab_dongtai_bw);
		this.tabIconFind.setImageResource(R.drawable.tab_discovery);
		this.tabIconMore.setImageResource(R.drawable.tab_more_bw);
		
		this.currentTab = 2;
		
		if (this.foundFragment == null) {
			this.foundFragment = new FoundFragment();
		}
		this.fragmentManager.beginTransaction().replace(R.id.page_fragments_holder, this.foundFragment).addToBackStack("foundFragment").commitAllowingStateLoss();
		this.photoButton.setVisibility(View.GONE);
		addFriendButton.setVisibility(View.GONE);
		this.editButton.setVisibility(View.GONE);
		this.shareButton.setVisibility(View.GONE);
		
		this.titleText.setText(getString(R.string.title_found));
	}

	/**
	 * Clearing isMeTab makes showPopupMenu open the community menu instead of the member list. The
	 * community menu item is highlighted so the menu matches this page.
	 */
	public void showHomeTab() {
		isMeTab = false;
		if (this.user.id != -1) {
			this.toggleArrow.setVisibility(View.VISIBLE);
		}
		
		this.menuItemCommunity.setTextColor(getResources().getColor(
				R.color.blue));
		this.menuItemFriends.setTextColor(getResources().getColorStateList(
				R.drawable.forum_menu_item_selector));
		this.menuItemPublished.setTextColor(getResources().getColorStateList(
				R.drawable.forum_menu_item_selector));
		this.menuItemUnread.setTextColor(getResources().getColorStateList(
				R.drawable.forum_menu_item_selector));
		
		this.meTabClickArea.setOnClickListener(this);
		this.toggleArrow.setVisibility(View.VISIBLE);
		this.tabTextMe.setTextColor(getResources().getColor(
				R.color.textcolor_black));
		this.tabTextCommunity.setTextColor(ColorHelper.getColor(0));
		this.tabTextFind.setTextColor(getResources().getColor(
				R.color.textcolor_black));
		this.tabTextMore.setTextColor(getResources().getColor(
				R.color.textcolor_black));
		this.tabIconMe.setImageResource(R.drawable.tab_me);
		this.tabIconCommunity.setImageResource(R.drawable.tab_dongtai);
		this.tabIconFind.setImageResource(R.drawable.tab_discovery_bw);
		this.tabIconMore.setImageResource(R.drawable.tab_more_bw);

		this.currentTab = 1;
		
		if (this.homepageFragment == null) {
			this.homepageFragment = new HomeFragment();
		}
		this.fragmentManager.beginTransaction().replace(R.id.page_fragments_holder, this.homepageFragment).addToBackStack("dynamicHomepageFragment").commitAllowingStateLoss();
		this.photoButton.setVisibility(View.GONE);
		addFriendButton.setVisibility(View.GONE);
		this.editButton.setVisibility(View.GONE);
		this.shareButton.setVisibility(View.GONE);
		this.titleText.setText("首页");
	
	}

	/**
	 * Setting isMeTab makes the title-bar dropdown the member list. The title reads
	 * currentFriend.friendName, so currentFriend must already be set, which loadFriendList does in
	 * onCreate. Edit and share buttons appear only on this page.
	 */
	public void showMeTab() {
		meTabClickArea.setOnClickListener(this);
		this.isMeTab = true;
		this.toggleArrow.setVisibility(View.VISIBLE);
		this.tabTextMe.setTextColor(ColorHelper.getColor(0));
		this.tabTextCommunity.setTextColor(getResources().getColor(
				R.color.textcolor_black));
		this.tabTextFind.setTextColor(getResources().getColor(
				R.color.textcolor_black));
		this.tabTextMore.setTextColor(getResources().getColor(
				R.color.textcolor_black));
		this.tabIconMe.setImageResource(R.drawable.tab_me_sel);
		this.tabIconCommunity.setImageResource(R.drawable.tab_dongtai_bw);
		this.tabIconFind.setImageResource(R.drawable.tab_discovery_bw);
		this.tabIconMore.setImageResource(R.drawable.tab_more_bw);

		this.currentTab = 0;
		if (this.scalesFragment == null) {
			this.scalesFragment = new WeightScalesFragment();
		}
		this.fragmentManager.beginTransaction().replace(R.id.page_fragments_holder,
				this.scalesFragment).addToBackStack("scalesFragment").commitAllowingStateLoss();
		this.photoButton.setVisibility(View.GONE);
		addFriendButton.setVisibility(View.GONE);
		this.editButton.setVisibility(View.VISIBLE);
		this.shareButton.setVisibility(View.VISIBLE);

		this.titleText.setText(MyApplication.currentFriend.friendName);
	}

	/**
	 * Both CommentConfig item collections are emptied before PublishedActivity starts, so it opens
	 * with none selected.
	 */
	public void openPublish() {
		CommentConfig.clear(CommentConfig.selectedItems);
		CommentConfig.clear(CommentConfig.tempItems);
		Intent intent = new Intent(this, PublishedActivity.class);
		startActivity(intent);
	}

	/**
	 * A nonzero user.unreadNoticeCount shows the badge and zero hides it. Either way the time is
	 * stored, which restarts the hourly window checked in onStart.
	 */
	@Override
	public void onRefresh() {
		if (this.user.unreadNoticeCount == 0) {
			this.messageBadge.setVisibility(View.GONE);
		} else if (this.user.unreadNoticeCount != 0) {
			this.messageBadge.setVisibility(View.VISIBLE);
		}
		MyApplication.fragmentManager.markNow(this.noticeCountKey);
	}
	
	/**
	 * Deletes the current user's user_info row and saves it again, then writes user.avatarFilePath
	 * into its user_head_image column. It then saves the QQ token and restarts from
	 * StartActivity in a new task.
	 */
	public void logoutAndRestart() {
		RequestManager.deleteUserInfo(appContext);
		RequestManager.saveUserInfo(appContext);
		ContentValues values = new ContentValues();
		values.put("user_head_image", user.avatarFilePath);
		// user_id comes from UserProfile.getInstance() rather than the user field; the two differ
		// only after onRestoreInstanceState has replaced user.
		RequestManager.updateUserInfo(this, values, "user_id=?", new String[]{new StringBuilder(String.valueOf(UserProfile.getInstance().id)).toString()});
		RequestManager.deleteThirdPartyLogin(appContext);
		RequestManager.saveThirdPartyLogin(appContext, user.snsAuth);
		saveQqToken();
		Intent startIntent = new Intent(this, StartActivity.class);
		startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startIntent);
		// finish after starting StartActivity removes this activity from the back stack.
		finish();
	}
}
