/*
 * Delivers recommended friends to a TextCallback. Only a top-level JSON array counts as success
 * and is passed on as text through onRecommendResult. A JSON object reply and every onFailure
 * variant call callback.onFailure. The failure variants also pass the error to
 * ViewUtil.handleError.
 */
package com.solrania.leamon.d.friend;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.TextCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class RecommendHandler extends JsonHttpResponseHandler {
	final FriendApi owner;
	private final TextCallback callback;
	private final Context context;

	RecommendHandler(FriendApi owner, TextCallback callback, Context context) {
		this.owner = owner;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFailure(Throwable arg1) {
		super.onFailure(arg1);
		callback.onFailure();
		ViewUtil.handleError(arg1, context);
	}

	@Override
	public void onFailure(Throwable arg1, String arg2) {
		owner.clearCache(context);
		callback.onFailure();
		ViewUtil.handleError(arg1, context);
	}

	@Override
	public void onFailure(Throwable arg1, JSONArray arg2) {
		super.onFailure(arg1, arg2);
		callback.onFailure();
		ViewUtil.handleError(arg1, context);

	}

	@Override
	public void onFailure(Throwable arg1, JSONObject arg2) {
		super.onFailure(arg1, arg2);
		callback.onFailure();
		ViewUtil.handleError(arg1, context);
	}

	@Override
	public void onSuccess(JSONArray arg1) {
		super.onSuccess(arg1);
		callback.onRecommendResult(arg1.toString());
	}

	@Override
	public void onSuccess(JSONObject object) {
		super.onSuccess(object);
		callback.onFailure();
	}
}
