/*
 * Gives the app one place to make its account-related server calls. Each request method builds
 * RequestParams starting with the session token pair, sets a 5000 ms timeout, and posts to an
 * endpoint with a handler class from this package. Those handlers write results straight into the
 * shared user and signal the outcome through a callback or a broadcast. Avatar upload and profile
 * saving are handed to async tasks instead of the HTTP client.
 */
package com.solrania.leamon.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solrania.leamon.MyApplication;
import com.solrania.leamon.callback.ExtendedPanelCallback;
import com.solrania.leamon.callback.PanelCallback;
import com.solrania.leamon.callback.StatusCallback;
import com.solrania.leamon.callback.ViewCallback;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.SnsAuth;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.task.ImageDownloadTask;
import com.solrania.leamon.task.SimpleUserInfoSaveTask;
import com.solrania.leamon.task.UserInfoSaveTask;
import com.solrania.leamon.util.BitmapSaver;
import com.solrania.leamon.util.Md5Util;
import com.solrania.leamon.util.Session;
import com.solrania.leamon.util.ViewUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class UserService {
	/**
	 * Shared by every request method except getFriendInfo. setTimeout changes it for all later
	 * posts, which is why each method sets it again.
	 */
	AsyncHttpClient client;

	/**
	 * Taken from UserProfile.getInstance(). The reply handlers write login and profile results
	 * straight into this object.
	 */
	public UserProfile user;

	public UserService() {
		client = new AsyncHttpClient();
		user = UserProfile.getInstance();
	}

	public void deleteFriend(final Context context, final FriendInfo friend) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		// Numbers are sent as text: a friendId of 7 becomes "7".
		params.put("sid", new StringBuilder().append(friend.friendId).toString());
		params.put("uid", new StringBuilder().append(friend.userId).toString());

		client.setTimeout(5000);
		client.post("http://server.example/app2/usub/del-sub", params,
				new DeleteMemberCallback(this, context, friend));
	}

	public void addFriend(final Context context, FriendInfo info,
			StatusCallback callback) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		params.put("sname", info.friendName);
		params.put("uid", new StringBuilder().append(info.userId).toString());

		client.setTimeout(5000);
		client.post("http://server.example/app2/usub/add-sub", params,
				new SidCallback(this, callback, context));
	}

	public void bindSnsAccount(final Context context, SnsAuth record,
			ViewCallback callback) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		// Reads the current user's id and loginType, so it only sends meaningful values after a
		// login has filled them.
		params.put("uid", new StringBuilder().append(this.user.id).toString());
		params.put("openid", record.openId);
		params.put("stoken", record.accessToken);
		params.put("sendtime",
				new StringBuilder().append(record.expiresAt).toString());
		params.put("stype", new StringBuilder().append(this.user.loginType)
				.toString());

		client.setTimeout(5000);
		client.post("http://server.example/app2/snsapi/bound", params,
				new BindQqCallback(this, callback, context));
	}

	public void login(Context context, PanelCallback callback) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		params.put("uaccount", user.account);
		// The password is not sent as entered; it is passed through Md5Util.md5 first.
		params.put("upwd", Md5Util.md5(user.password));
		params.put("ptoken", MyApplication.deviceId);
		params.put("ptype", "12");

		client.setTimeout(5000);
		client.post("http://server.example/app2/users/login", params,
				new LoginCallback(this, context, callback));
	}

	public void getBoundSnsAccount(Context context, ViewCallback callback) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		params.put("uid", new StringBuilder().append(user.id).toString());

		client.setTimeout(5000);
		client.post("http://server.example/app2/snsapi/get-bound", params,
				new SnsInfoCallback(this, callback, context));
	}

	public void register(final Context context, ExtendedPanelCallback callback) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		params.put("uaccount", user.account);
		params.put("uname", user.userName);
		params.put("upwd", Md5Util.md5(user.password));
		params.put("ptype", "12");
		params.put("ptoken", MyApplication.deviceId);

		client.setTimeout(5000);
		client.post("http://server.example/app2/users/register", params,
				new UidCallback(this, context, callback));
	}

	/**
	 * Sends an Intent that carries only the action string. The callbacks use it to tell receivers
	 * about outcomes.
	 */
	public void sendBroadcast(Context context, String action) {
		Intent intent = new Intent(action);
		context.sendBroadcast(intent);
	}

	public void changePassword(Context context, String oldPass, String newPass,
			String newPass2) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		params.put("uid", new StringBuilder().append(user.id).toString());
		// All three passwords are hashed the same way before sending.
		params.put("oldpass", Md5Util.md5(oldPass));
		params.put("newpass", Md5Util.md5(newPass));
		params.put("newpass2", Md5Util.md5(newPass2));

		client.setTimeout(5000);
		client.post("http://server.example/app2/users/change-pass", params,
				new UpdatePasswordCallback(this, context));
	}

	public void uploadAvatar(Bitmap bitmap, Context context) {
		new UserInfoSaveTask(bitmap, context).execute(new Void[0]);
	}

	/**
	 * Chooses a source for the avatar. Any loginType other than 0 starts a download even when
	 * avatarUrl is empty. loginType 0 downloads only if the cleaned URL is non-empty. Otherwise,
	 * if no file exists at avatarFilePath, the bundled icon is decoded and saved. For example,
	 * loginType 0, an empty URL and an existing file go straight to onLoginChecked.
	 */
	public void loadAvatar(final boolean isVersionUpdate,
			final Context context, final PanelCallback callback) {
		try {
			// Download the remote avatar when there is one; otherwise make sure
			// a local copy of the bundled default icon exists.
			if (user.loginType != 0)
				new ImageDownloadTask(isVersionUpdate, context, callback)
						.execute(new String[] { user.avatarUrl });
			else if (!ViewUtil.clean(user.avatarUrl).equals(""))
				new ImageDownloadTask(isVersionUpdate, context, callback)
						.execute(new String[] { user.avatarUrl });
			else if (!new File(user.avatarFilePath).exists()) {
				InputStream in = context.getAssets().open("default_user_icon.png");
				try {
					// The finally block closes the asset stream even if decoding or saving throws.
					// onLoginChecked is reached only after the save succeeds.
					BitmapSaver.saveImage(BitmapFactory.decodeStream(in));
				} finally {
					in.close();
				}
				callback.onLoginChecked(isVersionUpdate);
			} else {
				callback.onLoginChecked(isVersionUpdate);
			}
		} catch (IOException e) {
			// An IOException from opening or closing the asset is only printed, and onLoginChecked
			// is not called on this path.
			e.printStackTrace();
		}
	}

	public void saveFriendInfo(final Context context, FriendInfo info,
			StatusCallback callback) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		params.put("sid", new StringBuilder().append(info.friendId).toString());
		params.put("sname", info.friendName);
		params.put("height", new StringBuilder().append(info.height).toString());
		params.put("weight", new StringBuilder().append(info.weight).toString());
		params.put("sex", new StringBuilder().append(info.sex).toString());
		params.put("birthday", new StringBuilder().append(info.birthday).toString());
		params.put("age", new StringBuilder().append(info.age).toString());
		// The friend's offsetWeight is sent under the "accuracy" key.
		params.put("accuracy", new StringBuilder().append(info.offsetWeight).toString());

		client.setTimeout(5000);
		client.post("http://server.example/app2/usub/info-save", params,
				new SaveCallback(this, callback, context));
	}

	public void getFriendInfo(final Context context, PanelCallback callback) {
		// This local client shadows the field, so the timeout set here does not touch the shared
		// client.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		params.put("uid", new StringBuilder().append(this.user.id).toString());

		client.setTimeout(5000);
		client.post("http://server.example/app2/usub/info", params,
				new FriendSyncCallback(this, context, callback));
	}

	public void saveProfileAsync(final Context context,
			ExtendedPanelCallback callback) {
		// The task receives null in its first argument.
		new SimpleUserInfoSaveTask(null, context, callback)
				.execute(new Void[0]);
	}

	public void sendSuggestion(final Context context, String suggestion) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		params.put("uid", new StringBuilder().append(this.user.id).toString());
		params.put("scontent", suggestion);

		client.setTimeout(5000);
		client.post("http://server.example/app2/suggest/save-info", params,
				new SendMessageCallback(this, context));
	}

	public void forgetPassword(final Context context, String email) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		// The account is trimmed before sending; a null email throws NullPointerException before
		// any request is made.
		params.put("uaccount", email.trim());

		client.setTimeout(5000);
		client.post("http://server.example/app2/users/forget-pass", params,
				new ForgetPasswordCallback(this, context));
	}

	public void loginBySns(Context context, PanelCallback callback) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		// Requires user.snsAuth to be set: if it is null, this line throws NullPointerException.
		params.put("openid", this.user.snsAuth.openId);
		params.put("stoken", this.user.snsAuth.accessToken);
		params.put("sendtime",
				new StringBuilder().append(this.user.snsAuth.expiresAt).toString());
		params.put("stype", new StringBuilder().append(this.user.loginType)
				.toString());
		params.put("uname", this.user.snsUserName);

		client.setTimeout(5000);
		client.post("http://server.example/app2/snsapi/login", params,
				new UserInfoCallback(this, callback, context));
	}
}
