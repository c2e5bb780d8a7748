/*
 * Stand-in for the Sina Weibo SDK's single-sign-on handler (outside sign-in service that can't be had here).
 * authorize (a(listener)) asks for the Weibo account in a dialog instead of the Weibo client, then hands the
 * app's listener the values the client would: uid derived from the account, a fresh access token and its
 * lifetime in seconds.
 */
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

import standin.AccountPrompt;

public class a {
	/** Lifetime of a token, in seconds (30 days). */
	static final long EXPIRES_IN = 30L * 24 * 3600;

	private final Activity activity;
	private final b authInfo;

	public a(Activity activity, b authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	public void a(final WeiboAuthListener listener) {
		AccountPrompt.show(activity, "Weibo", new AccountPrompt.Result() {
			@Override
			public void onAccount(String account) {
				// A numeric uid, as Weibo's are: the first 15 hex digits of the account's id, in decimal.
				String uid = String.valueOf(Long.parseLong(AccountPrompt.id("Weibo" + authInfo.appKey, account).substring(0, 15), 16));
				Bundle values = new Bundle();
				values.putString("uid", uid);
				values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
				values.putString("expires_in", String.valueOf(EXPIRES_IN));
				listener.onComplete(values);
			}

			@Override
			public void onCancel() {
				listener.onCancel();
			}
		});
	}

	/**
	 * authorizeCallBack: the real SDK reads the Weibo client's answer from the activity result; this
	 * stand-in answers from its own dialog, so there is no result to read.
	 */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
