package com.solrania.leamon.account;

import android.content.Context;

import com.solrania.leamon.callback.PanelCallback;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class UserInfoCallback extends com.b.a.a.i {
	final UserService service;
	private final PanelCallback callback;
	private final Context context;

	UserInfoCallback(UserService service, PanelCallback callback, Context context) {
		this.service = service;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void a() {
		super.a();
	}

	@Override
	public void a(Throwable paramThrowable) {
		super.a(paramThrowable);
		ViewUtil.handleError(paramThrowable, context);
		callback.onFailure("");
	}

	@Override
	public void a(Throwable paramThrowable, String paramString) {
		ViewUtil.handleError(paramThrowable, context);
		callback.onFailure("");
	}

	@Override
	public void a(Throwable paramThrowable, JSONArray paramJSONArray) {
		super.a(paramThrowable, paramJSONArray);
		ViewUtil.handleError(paramThrowable, context);
		callback.onFailure("");
	}

	@Override
	public void a(Throwable paramThrowable, JSONObject paramJSONObject) {
		super.a(paramThrowable, paramJSONObject);
		paramThrowable.printStackTrace();
		ViewUtil.handleError(paramThrowable, context);
		callback.onFailure("");
	}

	@Override
	public void a(JSONArray paramJSONArray) {
		super.a(paramJSONArray);
	}

	@Override
	public void a(JSONObject resp) {
		try {
			if (resp.has("err_code")) {
				callback.onFailure("");
			} else if (resp.has("uinfo")) {
				resp = resp.getJSONObject("uinfo");
				service.user.id = resp.getInt("uid");
				service.user.birthday = resp.getString("birthday");
				service.user.age = resp.getInt("sex");
				service.user.targetWeight = Float.parseFloat(resp
						.getString("weight"));
				service.user.height = Float.parseFloat(resp
						.getString("height"));
				service.user.city = resp.getString("location");
				service.user.bmiGoal = Float.parseFloat(resp
						.getString("accuracy"));
				service.user.email = resp.getString("uname");
				service.user.token = (UserProfile.imageDirWithSlash
						+ service.user.id + ".jpg");

				service.user.signature = resp.getString("headimg");
				if (service.user.signature.equals("")) {
					service.user.signature = service.user.avatarPath;
				}

				service.loadAvatar(false, context, callback);
			} else {
				// No profile returned: account was just created
				service.user.id = resp.getInt("uid");
				service.user.signature = service.user.avatarPath;
				service.user.token = (UserProfile.imageDirWithSlash
						+ service.user.id + ".jpg");
				service.user.city = "北京 北京";
				callback.onNewUser();
			}
		} catch (Exception e) {
			callback.onFailure("");
			e.printStackTrace();
		}
		super.a(resp);
	}
}
