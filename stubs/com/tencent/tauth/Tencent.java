/*
 * Stand-in for the Tencent QQ SDK's session object (outside sign-in service that can't be had here).
 * login() asks for the QQ account in a dialog instead of the QQ client, then hands the app's listener the
 * login answer it would get: ret 0, an openid derived from the account, a fresh access token and its lifetime.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import standin.AccountPrompt;

public class Tencent {
	/** Lifetime of a session, in seconds (90 days). */
	static final long EXPIRES_IN = 90L * 24 * 3600;

	private final QQToken token = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public QQToken getQQToken() {
		return token;
	}

	public void login(Activity activity, String scope, final IUiListener listener) {
		AccountPrompt.show(activity, "QQ", new AccountPrompt.Result() {
			@Override
			public void onAccount(String account) {
				String openId = AccountPrompt.id("QQ", account);
				String accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
				token.open(account, openId, accessToken, EXPIRES_IN);
				JSONObject response = new JSONObject();
				try {
					response.put("ret", 0);
					response.put("openid", openId);
					response.put("access_token", accessToken);
					response.put("expires_in", EXPIRES_IN);
				} catch (JSONException e) {
					listener.onError(new UiError(-1, e.getMessage()));
					return;
				}
				listener.onComplete(response);
			}

			@Override
			public void onCancel() {
				listener.onCancel();
			}
		});
	}

	/**
	 * The real SDK gets the QQ client's answer through the activity result; this stand-in answers from its
	 * own dialog, so there is no result to read.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void logout(Context context) {
		token.close();
	}
}
