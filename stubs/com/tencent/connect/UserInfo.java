/*
 * Stand-in for the Tencent QQ SDK's user-info request (outside sign-in service that can't be had here).
 * Answers with the profile of the signed-in account: its name as nickname and an avatar URL on the app's
 * avatar host; a closed session gets error 100030 (not authorised).
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		if (!token.isSessionValid()) {
			listener.onError(new UiError(100030, "session closed"));
			return;
		}
		JSONObject info = new JSONObject();
		try {
			String figure = "http://api.example/avatar/qq/" + token.getOpenId() + ".png";
			info.put("ret", 0);
			info.put("nickname", token.getAccount());
			info.put("figureurl", figure);
			info.put("figureurl_qq_1", figure);
			info.put("figureurl_qq_2", figure);
			info.put("gender", "男");
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage()));
			return;
		}
		listener.onComplete(info);
	}
}
