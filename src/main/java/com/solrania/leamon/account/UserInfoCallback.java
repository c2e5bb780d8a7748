/*
 * Processes the reply to a social-account login, which comes in three shapes. An err_code reply
 * reports failure. A reply holding "uinfo" fills the shared user from that nested object and hands
 * on to loadAvatar. Any other reply is read as a new account: only the uid is taken, the avatar
 * URL and city get defaults, and onIdle is called instead of loading an avatar. Transport failures
 * show the error and report an operation failure.
 */
package com.solrania.leamon.account;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;

import com.solrania.leamon.callback.PanelCallback;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class UserInfoCallback extends JsonHttpResponseHandler {
	final UserService service;
	private final PanelCallback callback;
	private final Context context;

	UserInfoCallback(UserService service, PanelCallback callback, Context context) {
		this.service = service;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFailure(Throwable paramThrowable) {
		super.onFailure(paramThrowable);
		ViewUtil.handleError(paramThrowable, context);
		callback.onOperationFailed("");
	}

	@Override
	public void onFailure(Throwable paramThrowable, String paramString) {
		ViewUtil.handleError(paramThrowable, context);
		callback.onOperationFailed("");
	}

	@Override
	public void onFailure(Throwable paramThrowable, JSONArray paramJSONArray) {
		super.onFailure(paramThrowable, paramJSONArray);
		ViewUtil.handleError(paramThrowable, context);
		callback.onOperationFailed("");
	}

	@Override
	public void onFailure(Throwable paramThrowable, JSONObject paramJSONObject) {
		super.onFailure(paramThrowable, paramJSONObject);
		paramThrowable.printStackTrace();
		ViewUtil.handleError(paramThrowable, context);
		callback.onOperationFailed("");
	}

	@Override
	public void onSuccess(JSONArray paramJSONArray) {
		super.onSuccess(paramJSONArray);
	}

	@Override
	public void onSuccess(JSONObject resp) {
		try {
			if (resp.has("err_code")) {
				callback.onOperationFailed("");
			} else if (resp.has("uinfo")) {
				// resp now points at the nested object, so super.onSuccess below receives the
				// inner object in this branch.
				resp = resp.getJSONObject("uinfo");
				service.user.id = resp.getInt("uid");
				service.user.birthday = resp.getString("birthday");
				service.user.gender = resp.getInt("sex");
				// In this reply, weight, height and accuracy come as strings and go through
				// Float.parseFloat. A non-numeric value throws NumberFormatException, which the
				// catch below handles.
				service.user.weight = Float.parseFloat(resp
						.getString("weight"));
				service.user.height = Float.parseFloat(resp
						.getString("height"));
				service.user.city = resp.getString("location");
				service.user.weightAccuracy = Float.parseFloat(resp
						.getString("accuracy"));
				service.user.userName = resp.getString("uname");
				service.user.avatarFilePath = (UserProfile.imageDirWithSlash
						+ service.user.id + ".jpg");

				service.user.avatarUrl = resp.getString("headimg");
				// An empty server avatar falls back to the avatar URL from the social account.
				if (service.user.avatarUrl.equals("")) {
					service.user.avatarUrl = service.user.snsAvatarUrl;
				}

				service.loadAvatar(false, context, callback);
			} else {
				// No profile returned: account was just created
				service.user.id = resp.getInt("uid");
				service.user.avatarUrl = service.user.snsAvatarUrl;
				service.user.avatarFilePath = (UserProfile.imageDirWithSlash
						+ service.user.id + ".jpg");
				// A new account gets a fixed default city text.
				service.user.city = "北京 北京";
				callback.onIdle();
			}
		} catch (Exception e) {
			callback.onOperationFailed("");
			e.printStackTrace();
		}
		super.onSuccess(resp);
	}
}
