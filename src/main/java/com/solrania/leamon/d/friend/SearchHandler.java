/*
 * Returns name-search results to a TextCallback. A JSON array body goes to onSearchResult as text.
 * An object with err_code calls onFailure and toasts its msg. An object without err_code produces
 * no callback at all. Network failures are passed to ViewUtil.handleError.
 */
package com.solrania.leamon.d.friend;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.TextCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchHandler extends JsonHttpResponseHandler {
	final FriendApi owner;
	private final Context context;
	private final TextCallback callback;

	SearchHandler(FriendApi owner, Context context, TextCallback call) {
		this.owner = owner;
		this.context = context;
		this.callback = call;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFailure(Throwable arg1) {
		super.onFailure(arg1);
		ViewUtil.handleError(arg1, context);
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
		ViewUtil.handleError(arg1, context);
		callback.onFailure();
	}

	@Override
	public void onFailure(Throwable arg1, JSONObject arg2) {
		super.onFailure(arg1, arg2);
		ViewUtil.handleError(arg1, context);
		callback.onFailure();
	}

	@Override
	public void onSuccess(JSONArray arg1) {
		super.onSuccess(arg1);
		callback.onSearchResult(arg1.toString());
	}

	@Override
	public void onSuccess(JSONObject arg1) {
		super.onSuccess(arg1);
		try {
			if (arg1.has("err_code")) {
				// onFailure runs before the toast, so the callback has already fired even if
				// reading msg then throws.
				callback.onFailure();
				ViewUtil.showToast(arg1.get("msg").toString(), context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
