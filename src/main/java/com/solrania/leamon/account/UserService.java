package com.solrania.leamon.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.b.a.a.j;
import com.solrania.leamon.MyApplication;
import com.solrania.leamon.callback.ExtendedPanelCallback;
import com.solrania.leamon.callback.PanelCallback;
import com.solrania.leamon.callback.StatusCallback;
import com.solrania.leamon.callback.ViewCallback;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.HealthRecord;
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

public class UserService {
	com.b.a.a.a client;

	public UserProfile user;

	public UserService() {
		client = new com.b.a.a.a();
		user = UserProfile.getInstance();
	}

	public void deleteFriend(final Context context, final FriendInfo friend) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("sid", new StringBuilder().append(friend.id).toString());
		params.a("uid", new StringBuilder().append(friend.userId).toString());

		client.a(5000);
		client.a("http://server.example/app2/usub/del-sub", params,
				new DeleteMemberCallback(this, context, friend));
	}

	public void addFriend(final Context context, FriendInfo info,
			StatusCallback callback) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("sname", info.name);
		params.a("uid", new StringBuilder().append(info.userId).toString());

		client.a(5000);
		client.a("http://server.example/app2/usub/add-sub", params,
				new SidCallback(this, callback, context));
	}

	public void bindSnsAccount(final Context context, HealthRecord record,
			ViewCallback callback) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("uid", new StringBuilder().append(this.user.id).toString());
		params.a("openid", record.name);
		params.a("stoken", record.gender);
		params.a("sendtime",
				new StringBuilder().append(record.birthday).toString());
		params.a("stype", new StringBuilder().append(this.user.level)
				.toString());

		client.a(5000);
		client.a("http://server.example/app2/snsapi/bound", params,
				new BindQqCallback(this, callback, context));
	}

	public void login(Context context, PanelCallback callback) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("uaccount", user.name);
		params.a("upwd", Md5Util.md5(user.nickname));
		params.a("ptoken", MyApplication.deviceId);
		params.a("ptype", "12");

		client.a(5000);
		client.a("http://server.example/app2/users/login", params,
				new LoginCallback(this, context, callback));
	}

	public void getBoundSnsAccount(Context context, ViewCallback callback) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("uid", new StringBuilder().append(user.id).toString());

		client.a(5000);
		client.a("http://server.example/app2/snsapi/get-bound", params,
				new SnsInfoCallback(this, callback, context));
	}

	public void register(final Context context, ExtendedPanelCallback callback) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("uaccount", user.name);
		params.a("uname", user.email);
		params.a("upwd", Md5Util.md5(user.nickname));
		params.a("ptype", "12");
		params.a("ptoken", MyApplication.deviceId);

		client.a(5000);
		client.a("http://server.example/app2/users/register", params,
				new UidCallback(this, context, callback));
	}

	public void sendBroadcast(Context context, String action) {
		Intent intent = new Intent(action);
		context.sendBroadcast(intent);
	}

	public void changePassword(Context context, String oldPass, String newPass,
			String newPass2) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("uid", new StringBuilder().append(user.id).toString());
		params.a("oldpass", Md5Util.md5(oldPass));
		params.a("newpass", Md5Util.md5(newPass));
		params.a("newpass2", Md5Util.md5(newPass2));

		client.a(5000);
		client.a("http://server.example/app2/users/change-pass", params,
				new UpdatePasswordCallback(this, context));
	}

	public void uploadAvatar(Bitmap bitmap, Context context) {
		new UserInfoSaveTask(bitmap, context).execute(new Void[0]);
	}

	public void loadAvatar(final boolean isVersionUpdate,
			final Context context, final PanelCallback callback) {
		try {
			// Download the remote avatar when there is one; otherwise make sure
			// a local copy of the bundled default icon exists.
			if (user.level != 0)
				new ImageDownloadTask(isVersionUpdate, context, callback)
						.execute(new String[] { user.signature });
			else if (!ViewUtil.clean(user.signature).equals(""))
				new ImageDownloadTask(isVersionUpdate, context, callback)
						.execute(new String[] { user.signature });
			else if (!new File(user.token).exists()) {
				BitmapSaver.saveImage(BitmapFactory.decodeStream(context
						.getAssets().open("default_user_icon.png")));
				callback.onSuccess(isVersionUpdate);
			} else {
				callback.onSuccess(isVersionUpdate);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveFriendInfo(final Context context, FriendInfo info,
			StatusCallback callback) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("sid", new StringBuilder().append(info.id).toString());
		params.a("sname", info.name);
		params.a("height", new StringBuilder().append(info.height).toString());
		params.a("weight", new StringBuilder().append(info.weight).toString());
		params.a("sex", new StringBuilder().append(info.sex).toString());
		params.a("birthday", new StringBuilder().append(info.birthday).toString());
		params.a("age", new StringBuilder().append(info.age).toString());
		params.a("accuracy", new StringBuilder().append(info.accuracy).toString());

		client.a(5000);
		client.a("http://server.example/app2/usub/info-save", params,
				new SaveCallback(this, callback, context));
	}

	public void getFriendInfo(final Context context, PanelCallback callback) {
		com.b.a.a.a client = new com.b.a.a.a();
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("uid", new StringBuilder().append(this.user.id).toString());

		client.a(5000);
		client.a("http://server.example/app2/usub/info", params,
				new FriendSyncCallback(this, context, callback));
	}

	public void saveProfileAsync(final Context context,
			ExtendedPanelCallback callback) {
		new SimpleUserInfoSaveTask(null, context, callback)
				.execute(new Void[0]);
	}

	public void sendSuggestion(final Context context, String suggestion) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("uid", new StringBuilder().append(this.user.id).toString());
		params.a("scontent", suggestion);

		client.a(5000);
		client.a("http://server.example/app2/suggest/save-info", params,
				new SendMessageCallback(this, context));
	}

	public void forgetPassword(final Context context, String email) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("uaccount", email.trim());

		client.a(5000);
		client.a("http://server.example/app2/users/forget-pass", params,
				new ForgetPasswordCallback(this, context));
	}

	public void loginBySns(Context context, PanelCallback callback) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("openid", this.user.snsAccount.name);
		params.a("stoken", this.user.snsAccount.gender);
		params.a("sendtime",
				new StringBuilder().append(this.user.snsAccount.birthday).toString());
		params.a("stype", new StringBuilder().append(this.user.level)
				.toString());
		params.a("uname", this.user.province);

		client.a(5000);
		client.a("http://server.example/app2/snsapi/login", params,
				new UserInfoCallback(this, callback, context));
	}
}
