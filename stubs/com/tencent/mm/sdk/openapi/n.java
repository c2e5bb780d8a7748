/*
 * Stand-in for the WeChat SDK's API factory (outside sharing service that can't be had here).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class n {
	/** The API object for appId; checkSignature has no meaning without the WeChat client. */
	public static e a(Context context, String appId, boolean checkSignature) {
		return new e(context, appId);
	}
}
