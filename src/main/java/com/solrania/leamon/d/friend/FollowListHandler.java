/*
 * Receives the JSON reply to a follow-list or fan-list request and reports it through an
 * ItemCallback tagged with the list position given at request time. Any transport failure, parse
 * error or reply object carrying err_code ends in callback.onFailure. Only a reply object without
 * err_code reaches callback.onSuccess, which gets the raw JSON text.
 */
package com.solrania.leamon.d.friend;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.ItemCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class FollowListHandler extends JsonHttpResponseHandler {
	final FriendApi owner;
	private final ItemCallback callback;
	/**
	 * position is never sent to the server; it is handed back unchanged in onSuccess so the caller
	 * can match the reply to its list slot.
	 */
	private final int position;
	private final Context context;

	FollowListHandler(FriendApi owner, ItemCallback callback, int position,
			Context context) {
		this.owner = owner;
		this.callback = callback;
		this.position = position;
		this.context = context;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFailure(Throwable arg1) {
		super.onFailure(arg1);
		owner.clearCache(context);
		ViewUtil.handleError(arg1, context);
		callback.onFailure();
	}

	@Override
	public void onFailure(Throwable arg1, String arg2) {
		owner.clearCache(context);
		ViewUtil.handleError(arg1, context);
		callback.onFailure();
	}

	@Override
	public void onFailure(Throwable arg1, JSONArray arg2) {
		super.onFailure(arg1, arg2);
		owner.clearCache(context);
		ViewUtil.handleError(arg1, context);
		callback.onFailure();
	}

	@Override
	public void onFailure(Throwable arg1, JSONObject arg2) {
		super.onFailure(arg1, arg2);
		owner.clearCache(context);
		ViewUtil.handleError(arg1, context);
		callback.onFailure();
	}

	@Override
	public void onSuccess(JSONArray arg1) {
		super.onSuccess(arg1);
	}

	@Override
	public void onSuccess(JSONObject arg1) {
		super.onSuccess(arg1);
		try {
			if (arg1.has("err_code")) {
				arg1.get("msg").toString();
				callback.onFailure();
			} else {
				callback.onSuccess(position, arg1.toString());
			}
		} catch (Exception e) {
			callback.onFailure();
			e.printStackTrace();
		}
	}
}
