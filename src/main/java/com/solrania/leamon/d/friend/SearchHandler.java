package com.solrania.leamon.d.friend;

import android.content.Context;

import com.b.a.a.i;
import com.solrania.leamon.callback.TextCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchHandler extends i {
	final FriendApi owner;
	private final Context context;
	private final TextCallback callback;

	SearchHandler(FriendApi owner, Context context, TextCallback call) {
		this.owner = owner;
		this.context = context;
		this.callback = call;
	}

	@Override
	public void a() {
		super.a();
	}

	@Override
	public void a(Throwable arg1) {
		super.a(arg1);
		ViewUtil.showError(arg1, context);
	}

	@Override
	public void a(Throwable arg1, String arg2) {
		owner.clearCache(context);
		ViewUtil.showError(arg1, context);
	}

	@Override
	public void a(Throwable arg1, JSONArray arg2) {
		super.a(arg1, arg2);
		ViewUtil.showError(arg1, context);
	}

	@Override
	public void a(Throwable arg1, JSONObject arg2) {
		super.a(arg1, arg2);
		ViewUtil.showError(arg1, context);
	}

	@Override
	public void a(JSONArray arg1) {
		super.a(arg1);
		callback.onSearchResult(arg1.toString());
	}

	@Override
	public void a(JSONObject arg1) {
		super.a(arg1);
		try {
			if (arg1.has("err_code")) {
				ViewUtil.showError(arg1.get("msg").toString(), context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
