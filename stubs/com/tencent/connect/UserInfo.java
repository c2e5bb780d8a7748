/*
 * Stand-in for the Tencent QQ SDK's user-info request (outside sign-in service that can't be had here).
 * Answers with the profile of the signed-in account: its name as nickname and an avatar URL on the app's
 * avatar host.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		Map<String, String> info = new LinkedHashMap<String, String>();
		info.put("nickname", token.getAccount());
		info.put("figureurl", "http://api.example/avatar/qq/" + token.getOpenId() + ".png");
		listener.onComplete(new JSONObject(info));
	}
}
