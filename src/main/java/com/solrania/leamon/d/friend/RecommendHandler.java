package com.solrania.leamon.d.friend;

import android.content.Context;

import com.b.a.a.i;
import com.solrania.leamon.callback.TextCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class RecommendHandler extends i {
	final FriendApi owner;
	private final TextCallback callback;
	private final Context context;

	RecommendHandler(FriendApi owner, TextCallback callback, Context context) {
		this.owner = owner;
		this.callback = callback;
		this.context = context;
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
		owner.clearCache(context);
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
	public void a(JSONArray arg1) {
		super.a(arg1);
		callback.onRecommendResult(arg1.toString());
	}

	@Override
	public void a(JSONObject object) {
		super.a(object);
		callback.onFailure();
	}
}
