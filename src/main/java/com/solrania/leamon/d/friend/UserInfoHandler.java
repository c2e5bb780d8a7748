/*
 * Handles the reply to a profile lookup for a given user id and reports it to a TextListener. A
 * JSON object without err_code is passed on whole as text through onSuccess. An err_code object
 * toasts its msg and calls onFailure. Each onFailure variant calls onFailure too and passes the
 * error to ViewUtil.handleError. A JSON array body reaches only the base class and calls neither.
 */
package com.solrania.leamon.d.friend;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.TextListener;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class UserInfoHandler extends JsonHttpResponseHandler {
	final FriendApi owner;
	private final Context context;
	private final TextListener callback;

	UserInfoHandler(FriendApi owner, Context context, TextListener callback) {
		this.owner = owner;
		this.context = context;
		this.callback = callback;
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
	public void onSuccess(JSONObject arg1) {
		super.onSuccess(arg1);
		try {
			if (arg1.has("err_code")) {
				// If msg is missing, showToast is never reached and the catch calls onFailure
				// exactly once.
				ViewUtil.showToast(arg1.get("msg").toString(), context);
				callback.onFailure();
			} else {
				callback.onSuccess(arg1.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure();
		}
	}
}
