/*
 * Processes the server's reply to a password login. A successful reply has its profile fields
 * copied into the user object shared through UserService, and control then passes to loadAvatar,
 * which finishes the login. A transport failure of any kind shows the error through ViewUtil and
 * reports an operation failure to the panel callback. A reply carrying err_code toasts its message
 * and passes that message on as the failure text.
 */
package com.solrania.leamon.account;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.PanelCallback;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends JsonHttpResponseHandler {
	final UserService service;

	private final Context context;
	private final PanelCallback callback;

	LoginCallback(UserService service, Context context, PanelCallback callback) {
		this.service = service;
		this.context = context;
		this.callback = callback;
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
		ViewUtil.handleError(paramThrowable, context);
		callback.onOperationFailed("");
	}

	@Override
	public void onSuccess(JSONObject resp) {
		super.onSuccess(resp);
		try {
			// err_code is checked first, so a reply with both err_code and uid counts as a
			// failure. A reply with neither key runs no branch and fires no callback.
			if (resp.has("err_code")) {
				String msg = resp.get("msg").toString();
				ViewUtil.showToast(msg, context);
				callback.onOperationFailed(msg);
			} else if (resp.has("uid")) {
				// Each getter throws JSONException when its key is missing. Fields already
				// assigned stay changed: if "sex" is missing, id and userName are updated, and
				// then the catch reports failure.
				service.user.id = resp.getInt("uid");
				service.user.account = service.user.account;
				service.user.userName = resp.getString("uname");
				service.user.gender = resp.getInt("sex");
				service.user.birthday = resp.getString("birthday");
				// JSON numbers are read as double and narrowed to float.
				service.user.height = ((float) resp.getDouble("height"));
				service.user.weight = ((float) resp.getDouble("weight"));
				service.user.city = resp.getString("location");
				// An empty location is replaced with a fixed non-empty default city text.
				if (service.user.city.equals("")) {
					service.user.city = "不限";
				}
				service.user.avatarUrl = resp.getString("headimg");

				service.user.isDefault = 1;

				service.user.fansCount = resp.getInt("fans_count");
				service.user.followCount = resp.getInt("follow_count");
				service.user.weightAccuracy = ((float) resp.getDouble("accuracy"));
				service.user.coverImageUrl = resp.getString("coverimg");
				// The local avatar path comes from the id: an id of 42 gives imageDirWithSlash +
				// "42.jpg".
				service.user.avatarFilePath = (UserProfile.imageDirWithSlash
						+ service.user.id + ".jpg");
				// With loginType 0, loadAvatar downloads only when the cleaned avatarUrl is
				// non-empty. Otherwise it falls back to the bundled default icon.
				service.user.loginType = 0;
				service.loadAvatar(false, context, callback);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onOperationFailed("");
		}
	}
}
