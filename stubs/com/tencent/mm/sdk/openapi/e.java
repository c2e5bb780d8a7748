/*
 * Stand-in for the WeChat SDK's API object (outside sharing service that can't be had here).
 * Sending a share request plays the WeChat client's part: it hands the result back to the app's WeChat
 * entry activity (<package>.wxapi.WXEntryActivity), as the client does, and handleIntent (a(Intent, f))
 * turns that intent into the response the app's handler receives.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class e {
	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

	private final Context context;
	private String appId;

	e(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	/** registerApp */
	public boolean a(String appId) {
		this.appId = appId;
		return true;
	}

	/** sendReq: the share is taken (errCode 0) and the result goes to the app's entry activity. */
	public boolean a(j req) {
		if (appId == null || req.b == null) {
			return false;
		}
		Intent result = new Intent();
		result.setComponent(new ComponentName(context.getPackageName(),
				context.getPackageName() + ".wxapi.WXEntryActivity"));
		result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		result.putExtra(EXTRA_ERR_CODE, b.OK);
		result.putExtra(EXTRA_TRANSACTION, req.a_3);
		context.startActivity(result);
		return true;
	}

	/** handleIntent: true when the intent carried a WeChat result, which then goes to the handler. */
	public boolean a(Intent intent, f handler) {
		if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
			return false;
		}
		b resp = new b();
		resp.a = intent.getIntExtra(EXTRA_ERR_CODE, b.OK);
		handler.a(resp);
		return true;
	}
}
