/*
 * Processes the reply to a notice fetch and passes the result on as a broadcast. The request type
 * picks the action names: type 1 uses the notice actions, any other type the notification actions.
 * A good reply is broadcast with its JSON text, loadingState and type packed into a Bundle. An
 * err_code reply, a parse error or a transport failure broadcasts the matching fail action
 * instead.
 */
package com.solrania.leamon.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NoticeFetchCallback extends com.loopj.android.http.JsonHttpResponseHandler {
	final NoticeService service;

	private final int type;
	private final Context context;
	private final int loadingState;

	NoticeFetchCallback(NoticeService service, int type, Context context,
			int loadingState) {
		this.service = service;
		this.type = type;
		this.context = context;
		this.loadingState = loadingState;
	}

	/**
	 * The failure paths broadcast the fail action of this reply's type: the service's own is ""
	 * until a reply succeeds, and after that it is the last successful reply's type's.
	 */
	private void setFailAction() {
		if (this.type == 1) {
			service.failAction = "com.solrania.action.get_notices_fail";
		} else {
			service.failAction = "com.solrania.action.get_notification_fail";
		}
	}

	@Override
	public void onFailure(Throwable paramThrowable) {
		super.onFailure(paramThrowable);
		ViewUtil.handleError(paramThrowable, context);
		setFailAction();
		service.sendBroadcast(context, service.failAction);
	}

	@Override
	public void onFailure(Throwable paramThrowable, String paramString) {
		ViewUtil.handleError(paramThrowable, context);
		setFailAction();
		service.sendBroadcast(context, service.failAction);
	}

	@Override
	public void onFailure(Throwable paramThrowable, JSONArray paramJSONArray) {
		super.onFailure(paramThrowable, paramJSONArray);
		ViewUtil.handleError(paramThrowable, context);
		setFailAction();
		service.sendBroadcast(context, service.failAction);
	}

	@Override
	public void onFailure(Throwable paramThrowable, JSONObject paramJSONObject) {
		super.onFailure(paramThrowable, paramJSONObject);
		ViewUtil.handleError(paramThrowable, context);
		setFailAction();
		service.sendBroadcast(context, service.failAction);
	}

	@Override
	public void onSuccess(JSONArray arg0) {
		super.onSuccess(arg0);
	}

	@Override
	public void onSuccess(JSONObject paramJSONObject) {
		super.onSuccess(paramJSONObject);
		try {
			// type 1 uses the notice actions, any other type the notification actions
			if (this.type == 1) {
				// The names are stored on the shared service, and the sends below read them back
				// from there.
				service.successAction = "com.solrania.action.get_notices";

				service.failAction = "com.solrania.action.get_notices_fail";
			} else {
				// For non-1 types, the whole reply is printed to standard output.
				System.out.println(paramJSONObject.toString());
				service.successAction = "com.solrania.action.get_notification";

				service.failAction = "com.solrania.action.get_notification_fail";
			}
			if (paramJSONObject.has("err_code")) {
				// The message is read and thrown away. If "msg" is missing, this throws before the
				// broadcast, and the catch sends the fail action once instead.
				paramJSONObject.get("msg").toString();
				service.sendBroadcast(context, service.failAction);
			} else {
				// Receivers find a Bundle under the extra "bundle" holding "json" (the raw reply
				// text), "loadingState" and "type". For type 2, the action is get_notification and
				// the loadingState given to requestNotices is passed through unchanged.
				Intent intent = new Intent(service.successAction);
				Bundle bundle = new Bundle();
				bundle.putString("json", paramJSONObject.toString());
				bundle.putInt("loadingState", loadingState);
				bundle.putInt("type", type);
				intent.putExtra("bundle", bundle);
				context.sendBroadcast(intent);
			}
		} catch (JSONException localJSONException) {
			service.sendBroadcast(context, service.failAction);
			localJSONException.printStackTrace();
		}
	}
}
