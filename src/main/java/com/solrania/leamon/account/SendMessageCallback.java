package com.solrania.leamon.account;

import android.content.Context;

import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class SendMessageCallback extends com.b.a.a.i {
	final UserService service;
	private final Context context;

	SendMessageCallback(UserService service, Context context) {
		this.service = service;
		this.context = context;
	}

	@Override
	public void a() {
		super.a();
		service.sendBroadcast(context, "com.solrania.action.send_message_start");
	}

	@Override
	public void a(Throwable paramThrowable) {
		super.a(paramThrowable);
		service.sendBroadcast(context, "com.solrania.action.send_message_fail");
		ViewUtil.handleError(paramThrowable, context);
	}

	@Override
	public void a(Throwable paramThrowable, String paramString) {
		service.sendBroadcast(context, "com.solrania.action.send_message_fail");
		ViewUtil.handleError(paramThrowable, context);
	}

	@Override
	public void a(Throwable paramThrowable, JSONArray paramJSONArray) {
		super.a(paramThrowable, paramJSONArray);
		service.sendBroadcast(context, "com.solrania.action.send_message_fail");
		ViewUtil.handleError(paramThrowable, context);
	}

	@Override
	public void a(Throwable paramThrowable, JSONObject paramJSONObject) {
		super.a(paramThrowable, paramJSONObject);
		paramThrowable.printStackTrace();
		service.sendBroadcast(context, "com.solrania.action.send_message_fail");
		ViewUtil.handleError(paramThrowable, context);
	}

	@Override
	public void a(JSONObject resp) {
		try {
			if (resp.has("err_code")) {
				ViewUtil.showMessage(resp.get("msg").toString(), context);
			} else {
				if (resp.getInt("code") == 1) {
					service.sendBroadcast(context,
							"com.solrania.action.send_message");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.a(resp);
	}
}
