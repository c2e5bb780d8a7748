/*
 * Stand-in for the Sina Weibo SDK's share API factory (outside sharing service that can't be had here).
 */
package com.sina.weibo.sdk.api.a;

import android.content.Context;

public class q {
	public static i a(Context context, String appKey) {
		return new i(context, appKey);
	}
}
