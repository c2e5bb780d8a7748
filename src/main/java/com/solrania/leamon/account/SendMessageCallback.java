/*
 * Turns the reply to a suggestion submission into broadcasts that receivers can watch. A start
 * action goes out when the request begins and the success action when the reply's code is 1. The
 * fail action goes out on a transport failure, on any other code, or when reading the reply
 * throws. An err_code reply only shows its message as a toast and broadcasts nothing.
 */
package com.solrania.leamon.account;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;

import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class SendMessageCallback extends JsonHttpResponseHandler {
	final UserService service;
	private final Context context;

	SendMessageCallback(UserService service, Context context) {
		this.service = service;
		this.context = context;
	}

	@Override
	public void onStart() {
		super.onStart();
		service.sendBroadcast(context, "com.solrania.action.send_message_start");
	}

	@Override
	public void onFailure(Throwable paramThrowable) {
		super.onFailure(paramThrowable);
		service.sendBroadcast(context, "com.solrania.action.send_message_fail");
		ViewUtil.handleError(paramThrowable, context);
	}

	@Override
	public void onFailure(Throwable paramThrowable, String paramString) {
		service.sendBroadcast(context, "com.solrania.action.send_message_fail");
		ViewUtil.handleError(paramThrowable, context);
	}

	@Override
	public void onFailure(Throwable paramThrowable, JSONArray paramJSONArray) {
		super.onFailure(paramThrowable, paramJSONArray);
		service.sendBroadcast(context, "com.solrania.action.send_message_fail");
		ViewUtil.handleError(paramThrowable, context);
	}

	@Override
	public void onFailure(Throwable paramThrowable, JSONObject paramJSONObject) {
		super.onFailure(paramThrowable, paramJSONObject);
		// Only the JSON-body failure prints the stack trace before broadcasting.
		paramThrowable.printStackTrace();
		service.sendBroadcast(context, "com.solrania.action.send_message_fail");
		ViewUtil.handleError(paramThrowable, context);
	}

	@Override
	public void onSuccess(JSONObject resp) {
		try {
			// This branch sends no broadcast, so receivers waiting on start get neither success
			// nor fail.
			if (resp.has("err_code")) {
				ViewUtil.showToast(resp.get("msg").toString(), context);
			} else {
				// A reply without "code" makes getInt throw, and the catch below turns that into a
				// fail broadcast.
				if (resp.getInt("code") == 1) {
					service.sendBroadcast(context,
							"com.solrania.action.send_message");
				} else {
					service.sendBroadcast(context,
							"com.solrania.action.send_message_fail");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			service.sendBroadcast(context, "com.solrania.action.send_message_fail");
		}
		// The superclass handler runs only after the broadcasts have been sent.
		super.onSuccess(resp);
	}
}
