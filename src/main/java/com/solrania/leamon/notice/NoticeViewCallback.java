package com.solrania.leamon.notice;

import android.content.Context;

import com.b.a.a.i;
import com.solrania.leamon.callback.RefreshCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NoticeViewCallback extends i {
	final NoticeService service;

	private final RefreshCallback callback;
	private final Context context;

	NoticeViewCallback(NoticeService service, RefreshCallback callback,
			Context context) {
		this.service = service;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void a(Throwable paramThrowable) {
		super.a(paramThrowable);
		ViewUtil.handleError(paramThrowable, context);
	}

	@Override
	public void a(Throwable paramThrowable, String paramString) {
		ViewUtil.handleError(paramThrowable, context);
	}

	@Override
	public void a(Throwable paramThrowable, JSONArray paramJSONArray) {
		super.a(paramThrowable, paramJSONArray);
		ViewUtil.handleError(paramThrowable, context);
	}

	@Override
	public void a(Throwable paramThrowable, JSONObject paramJSONObject) {
		super.a(paramThrowable, paramJSONObject);
		ViewUtil.handleError(paramThrowable, context);
	}

	@Override
	public void a(JSONObject resp) {
		super.a(resp);
		try {
			if (resp.has("err_code"))
				resp.get("msg").toString();
			else {
				service.user.heartRate = resp.getInt("number");
				callback.onRefresh();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
