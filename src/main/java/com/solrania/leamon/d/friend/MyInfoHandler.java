/*
 * Handles the reply to the current user's info request by broadcasting on the given context rather
 * than calling back. Success sends the get_my_info action, with the raw JSON stored under key json
 * inside a Bundle put as extra bundle. Each onFailure variant, an err_code reply and a parse error
 * send get_my_info_fail instead, so listeners need both actions. An err_code reply also shows its
 * msg as a toast.
 */
package com.solrania.leamon.d.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class MyInfoHandler extends JsonHttpResponseHandler {

	final FriendApi owner;
	private final Context context;

	MyInfoHandler(FriendApi owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFailure(Throwable arg1) {
		super.onFailure(arg1);
		Intent intent = new Intent("com.solrania.action.get_my_info_fail");
		context.sendBroadcast(intent);
		ViewUtil.handleError(arg1, context);
	}

	@Override
	public void onFailure(Throwable arg1, String arg2) {
		owner.clearCache(context);
		ViewUtil.handleError(arg1, context);
		Intent intent = new Intent("com.solrania.action.get_my_info_fail");
		context.sendBroadcast(intent);
	}

	@Override
	public void onFailure(Throwable arg1, JSONArray arg2) {
		super.onFailure(arg1, arg2);
		Intent intent = new Intent("com.solrania.action.get_my_info_fail");
		context.sendBroadcast(intent);
		ViewUtil.handleError(arg1, context);
	}

	@Override
	public void onFailure(Throwable arg1, JSONObject arg2) {
		super.onFailure(arg1, arg2);
		Intent intent = new Intent("com.solrania.action.get_my_info_fail");
		context.sendBroadcast(intent);
		ViewUtil.handleError(arg1, context);
	}

	@Override
	public void onSuccess(JSONObject arg1) {
		super.onSuccess(arg1);
		try {
			if (arg1.has("err_code")) {
				// If msg is missing, get throws before the toast. The catch then still sends the
				// fail broadcast.
				ViewUtil.showToast(arg1.get("msg").toString(), context);
				Intent intent = new Intent(
						"com.solrania.action.get_my_info_fail");
				context.sendBroadcast(intent);
			} else {
				Intent intent = new Intent("com.solrania.action.get_my_info");
				Bundle bundle = new Bundle();
				// The JSON sits two levels deep: first the extra named bundle, then the string key
				// json inside it.
				bundle.putString("json", arg1.toString());
				intent.putExtra("bundle", bundle);
				context.sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Intent intent = new Intent(
					"com.solrania.action.get_my_info_fail");
			context.sendBroadcast(intent);
		}
	}
}
