/*
 * Stand-in for the Sina Weibo SDK's share API (outside sharing service that can't be had here).
 * It plays the Weibo client's part: a share request is taken, and the result is handed back to the activity
 * that sent it through a new intent (onNewIntent), where handleWeiboResponse (a(Intent, h)) passes it on to
 * the app's handler.
 */
package com.sina.weibo.sdk.api.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class i {
	static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";

	private final Context context;
	private final String appKey;
	private f downloadListener;

	i(Context context, String appKey) {
		this.context = context;
		this.appKey = appKey;
	}

	/** isWeiboAppInstalled: the stand-in is the client. */
	public boolean a() {
		return true;
	}

	/** registerWeiboDownloadListener: told when the user declines to install a missing client. */
	public void a(f listener) {
		downloadListener = listener;
	}

	/** checkEnvironment: a client is present, and an app key is needed to share. */
	public boolean a(boolean showDialog) {
		if (appKey == null || appKey.isEmpty()) {
			if (showDialog && downloadListener != null) {
				downloadListener.a();
			}
			return false;
		}
		return true;
	}

	/** registerApp: the stand-in client takes a share whether or not the app registered first. */
	public void b() {
	}

	/** sendRequest: the message is shared and the sending activity gets the result (errCode 0). */
	public boolean a(k request) {
		if (request.b == null || !(context instanceof Activity)) {
			return false;
		}
		Intent result = new Intent(context, context.getClass());
		result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		result.putExtra(EXTRA_ERR_CODE, e.OK);
		context.startActivity(result);
		return true;
	}

	/** handleWeiboResponse: true when the intent carried a Weibo result, which then goes to the handler. */
	public boolean a(Intent intent, h handler) {
		if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
			return false;
		}
		handler.a(new e(intent.getIntExtra(EXTRA_ERR_CODE, e.OK)));
		return true;
	}
}
