package com.solrania.leamon.d.friend;

import android.content.Context;

import com.b.a.a.i;
import com.solrania.leamon.callback.TextListener;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class UserInfoHandler extends i {
	final FriendApi owner;
	private final Context context;
	private final TextListener callback;

	UserInfoHandler(FriendApi owner, Context context, TextListener callback) {
		this.owner = owner;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void a() {
		super.a();
	}

	@Override
	public void a(Throwable arg1) {
		super.a(arg1);
		callback.onFailure();
		ViewUtil.showError(arg1, context);
	}

	@Override
	public void a(Throwable arg1, String arg2) {
		callback.onFailure();
		ViewUtil.showError(arg1, context);
	}

	@Override
	public void a(Throwable arg1, JSONArray arg2) {
		super.a(arg1, arg2);
		callback.onFailure();
		ViewUtil.showError(arg1, context);
	}

	@Override
	public void a(Throwable arg1, JSONObject arg2) {
		super.a(arg1, arg2);
		callback.onFailure();
		ViewUtil.showError(arg1, context);
	}

	@Override
	public void a(JSONObject arg1) {
		super.a(arg1);
		try {
			if (arg1.has("err_code")) {
				ViewUtil.showError(arg1.get("msg").toString(), context);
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
