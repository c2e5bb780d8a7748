/*
 * Shows the current UserProfile's avatar and a list of members, lets the user change the avatar,
 * and opens screens to edit the profile or to add and edit members. onCreate takes the shared
 * UserProfile, builds the member list and its adapter, wires the views and registers one receiver
 * for six app actions. Each onStart reloads the current user's friends of type 4 into the same
 * list, and onResume then updates the empty-state views and the avatar. A new avatar goes through
 * a chooser dialog and a crop, and request code 3 of onActivityResult saves the bitmap and starts
 * UserInfoSaveTask behind a progress dialog.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.adapter.SimpleFriendAdapter;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.entity.City;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.task.UserInfoSaveTask;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.BitmapSaver;
import com.solrania.leamon.util.ViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInformationActivity extends Activity implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private ImageView avatarView;
	UserProfile userInfo;
	private ImageView backButton;
	private Button editInfoButton;
	private Button addMemberButton;
	private Bitmap avatarBitmap;
	Context appContext;
	private AlertDialog confirmDialog;
	private ListView memberList;
	ProgressDialog progressDialog;
	/**
	 * Filled in place by onStart; the adapter was constructed with this same list object.
	 */
	List<FriendInfo> memberItems;
	private City tempUser;
	String avatarFilePath;
	private LinearLayout emptyLayout;
	private TextView emptyText;
	private BroadcastReceiver userInfoReceiver;
	SimpleFriendAdapter memberAdapter;
	/**
	 * Fixed file location that request code 0 crops from.
	 */
	Uri tempImageUri;
	Handler updateHandler;

	public PersonalInformationActivity() {
		// Replaced in onCreate by the path stored on the profile.
		avatarFilePath = "";
		tempUser = new City();
		userInfoReceiver = new PersonalInfoReceiver(this);
		updateHandler = new PersonalInfoHandler(this);
		tempImageUri = Uri.parse("file:///sdcard/temp.jpg");
	}

	private void initViews() {
		editInfoButton = (Button) findViewById(R.id.personal_information_edit);
		backButton = (ImageView) findViewById(R.id.back_button);
		emptyText = (TextView) findViewById(R.id.manager_member_text);
		emptyLayout = (LinearLayout) findViewById(R.id.member_empty_layout);
		avatarView = (ImageView) findViewById(R.id.personal_information_portrait);
		addMemberButton = (Button) findViewById(R.id.manager_member_btn);
		memberList = (ListView) findViewById(R.id.manager_memberlist);
		// Spinner style, indeterminate and cancellable by the user; it is shown while the avatar
		// is being saved.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(0);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		// memberAdapter must already be built when initViews runs, as it is in onCreate.
		memberList.setAdapter(memberAdapter);
		memberList.setOnItemClickListener(this);
		memberList.setOnItemLongClickListener(this);
	}

	private void setupListeners() {
		// A profile id of -1 disables the avatar and gives it no click listener, so it cannot be
		// changed.
		if (userInfo.id == -1) {
			avatarView.setEnabled(false);
		} else {
			avatarView.setOnClickListener(this);
		}
		addMemberButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		editInfoButton.setOnClickListener(this);
	}

	final void loadAvatar() {
		try {
			// Shows whatever URL the profile holds; any exception is only printed.
			ImageLoader.getInstance().displayImage(userInfo.avatarUrl, avatarView,
					ViewUtil.createThumbOptions());
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	final void refreshEmptyViews() {

		// Example: 0 members hides the text and shows the layout, 2 members show both, and 4 or
		// more show the text and hide the layout.
		if (memberItems.size() > 0) {
			emptyText.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.GONE);
		}
		if (memberItems.size() >= 4) {
			emptyLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	private void showAvatarDialog() {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setTitle(getString(R.string.select_portrait));
		// The two buttons hand off to PickPhotoListener and TakePhotoListener.
		builder.setPositiveButton(getString(R.string.select_portrait_local),
				new PickPhotoListener(this));
		builder.setNegativeButton(getString(R.string.select_portrait_photo),
				new TakePhotoListener(this));
		builder.create().show();
	}

	public void updateUserInfo(Context context, String string) throws JSONException {
		JSONObject jsonobject = new JSONObject(string);
		// Each getInt or getString throws JSONException when its key is missing or has the wrong
		// type, and the fields assigned before that point have already changed.
		userInfo.articleCount = (jsonobject.getInt("article_count"));
		userInfo.fansCount = (jsonobject.getInt("fans_count"));
		userInfo.followCount = (jsonobject.getInt("follow_count"));
		userInfo.unreadNoticeCount = (jsonobject.getInt("message_count"));
		userInfo.favCount = (jsonobject.getInt("fav_count"));
		userInfo.avatarUrl = (jsonobject.getString("headimg"));
		// Only fansCount, followCount and avatarUrl are written to the row for this user_id. The
		// other three fields change only in memory.
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("user_fansnumber", Integer.valueOf(userInfo.fansCount));
		contentvalues.put("user_interestnumber",
				Integer.valueOf(userInfo.followCount));
		contentvalues.put("user_image", userInfo.avatarUrl);
		// The row is matched by user_id, given as its decimal string.
		RequestManager.updateUserInfo(
				appContext,
				contentvalues,
				"user_id=?",
				new String[] { (new StringBuilder(String.valueOf(userInfo.id)))
						.toString() });
		// Runs last so the avatar view uses the headimg URL that was just read.
		loadAvatar();
	}

	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// Asks for a square crop scaled to 150 by 150 and returned as a bitmap in the "data"
		// extra, which the request-code-3 branch of onActivityResult reads.
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		getContentResolver();
		// A cancelled result is ignored. A null intent is also ignored for codes
		// 1 and 3.
		if (resultCode != RESULT_CANCELED) {
			// Code 0 does not read the intent; it crops whatever file tempImageUri points to.
			if (requestCode == 0)
				cropImage(tempImageUri);
			else if (requestCode == 1) {
				if (intent != null) {
					// Code 1 crops the URI carried by the returned intent.
					Uri uri1 = intent.getData();
					cropImage(uri1);
				}
			} else if (requestCode == 3 && intent != null) {
				// Code 3 takes the cropped bitmap and records the temp head-image path; it then
				// saves the bitmap, runs UserInfoSaveTask and shows the progress dialog while the
				// task works.
				avatarBitmap = (Bitmap) intent.getParcelableExtra("data");
				avatarFilePath = new StringBuilder(
						String.valueOf(UserProfile.imageDirWithSlash))
						.append("tempHeadImg.jpg").toString();
				loadAvatar();
				BitmapSaver.saveTempHeadImage(avatarBitmap);
				(new UserInfoSaveTask(avatarBitmap, this))
						.execute(new Void[0]);
				progressDialog.setMessage(getString(R.string.saving));
				progressDialog.show();
			}
		}

	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.personal_information_edit: {
			Intent intent = new Intent(getApplicationContext(),
					SetPersonalInfoActivity.class);
			// The activity is started from the application context, hence the new-task flag.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		}
		case R.id.personal_information_portrait:
			showAvatarDialog();
			break;
		case R.id.manager_member_btn: {
			Intent intent1 = new Intent(getApplicationContext(),
					AddMemberActivity.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent1);
			break;
		}
		default:
			break;
		}
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_personal_information);
		userInfo = UserProfile.getInstance();
		findViewById(R.id.header_main).setBackgroundColor(
				ColorHelper.getColor(0));
		appContext = getApplicationContext();
		memberItems = new ArrayList<FriendInfo>();
		memberAdapter = new SimpleFriendAdapter(memberItems, appContext);
		initViews();
		setupListeners();
		avatarFilePath = userInfo.avatarFilePath;
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.solrania.action.user_info_save_finish");
		intentfilter.addAction("com.solrania.action.member_info_del_finish");
		intentfilter.addAction("com.solrania.action.update_tou");
		intentfilter.addAction("com.solrania.action.delete_member_fail");
		intentfilter.addAction("com.solrania.action.delete_member_start");
		intentfilter.addAction("com.solrania.action.get_my_info");
		// From API 33 the receiver is registered as not exported, so it gets only broadcasts from
		// within this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(userInfoReceiver, intentfilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(userInfoReceiver, intentfilter);
		}
	}

	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(userInfoReceiver);
		super.onDestroy();
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		Intent intent = new Intent(getApplicationContext(),
				AddMemberActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Bundle bundle = new Bundle();
		// The tapped FriendInfo is passed serialized as "childInfo" inside a bundle stored under
		// "child".
		bundle.putSerializable("childInfo",
				memberItems.get(i));
		intent.putExtra("child", bundle);
		startActivity(intent);
	}

	public boolean onItemLongClick(AdapterView adapterview, View view, int i,
			long l) {
		FriendInfo friendinfo = memberItems.get(i);
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setMessage(getString(R.string.delete_member));
		builder.setPositiveButton(getString(R.string.ok),
				new DeleteFriendClickListener(this, friendinfo));
		builder.setNegativeButton(getString(R.string.cancel),
				new DismissDialogListener2(this));
		confirmDialog = builder.create();
		confirmDialog.show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		// Runs after onStart has reloaded the list, so the size checks see the current members.
		refreshEmptyViews();
		loadAvatar();
		MobclickAgent.onResume(this);
	}

	protected void onStart() {
		// Selection arguments are the current profile id as text and the friend type "4".
		String as[] = {
				(new StringBuilder(String.valueOf(UserProfile.getInstance().id))).toString(),
				"4" };
		ArrayList arraylist = FriendInfoFacade.queryFriends(
				appContext,
				null,
				"user_id=?  and friend_type=?",
				as, null, null,
				"friend_id asc");
		// The list is cleared and refilled rather than reassigned, so it stays the same object
		// that was handed to the adapter.
		if (memberItems.size() > 0)
			memberItems.clear();
		memberItems.addAll(arraylist);
		// the entry with id -1 is not listed as a member
		for (int i = 0; i < memberItems.size(); i++) {
			// Only the first entry with this id is removed, because of the break.
			if (memberItems.get(i).friendId == -1) {
				memberItems.remove(i);
				break;
			}
		}
		memberAdapter.notifyDataSetChanged();
		super.onStart();
	}

}
