package com.solrania.leamon.wxapi;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo token of the last single sign-on in the private "weibo_token" preferences: uid,
 * access token and expiry time (milliseconds since the epoch).
 */
public class SsoTokenSaver {

	public static void saveToken(Context context, Oauth2AccessToken token) {
		SharedPreferences.Editor editor = context.getSharedPreferences("weibo_token",
				Context.MODE_PRIVATE).edit();
		editor.putString("uid", token.getUid());
		editor.putString("access_token", token.getToken());
		editor.putLong("expires_in", token.getExpiresTime());
		editor.commit();
	}
}
