/*
 * Processes the reply to marking notices viewed. On success it stores the server's "number" as the
 * shared user's unreadNoticeCount and then calls onRefresh. Failures of every kind only show the
 * error through ViewUtil, and the refresh callback is never called for them.
 */
package com.solrania.leamon.notice;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.RefreshCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NoticeViewCallback extends JsonHttpResponseHandler {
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
	public void onFailure(Throwable paramThrowable) {
		super.onFailure(paramThrowable);
		ViewUtil.handleError(paramThrowable, context);
	}

	@Override
	public void onFailure(Throwable paramThrowable, String paramString) {
		ViewUtil.handleError(paramThrowable, context);
	}

	@Override
	public void onFailure(Throwable paramThrowable, JSONArray paramJSONArray) {
		super.onFailure(paramThrowable, paramJSONArray);
		ViewUtil.handleError(paramThrowable, context);
	}

	@Override
	public void onFailure(Throwable paramThrowable, JSONObject paramJSONObject) {
		super.onFailure(paramThrowable, paramJSONObject);
		ViewUtil.handleError(paramThrowable, context);
	}

	@Override
	public void onSuccess(JSONObject resp) {
		super.onSuccess(resp);
		try {
			// An err_code reply reads the message and drops it, so no refresh happens.
			if (resp.has("err_code"))
				resp.get("msg").toString();
			else {
				// The count is stored before onRefresh, so the callback already sees the new
				// value. A missing "number" throws, the count is left unchanged, and onRefresh is
				// skipped.
				service.user.unreadNoticeCount = resp.getInt("number");
				callback.onRefresh();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
