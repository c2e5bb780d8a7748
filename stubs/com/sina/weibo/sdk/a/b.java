/*
 * Stand-in for the Sina Weibo SDK's app authorisation settings (outside sign-in service that can't be had here).
 * The stand-in sign-in reads only the app key; the redirect URL and scope are given for the real service.
 */
package com.sina.weibo.sdk.a;

import android.content.Context;

public class b {
	public final String appKey;

	public b(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
	}
}
