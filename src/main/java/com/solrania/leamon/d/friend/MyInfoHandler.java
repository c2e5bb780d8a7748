package com.solrania.leamon.d.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.b.a.a.i;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class MyInfoHandler extends i {

	final FriendApi owner;
	private final Context context;

	MyInfoHandler(FriendApi owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void a() {
		super.a();
	}

	@Override
	public void a(Throwable arg1) {
		super.a(arg1);
		Intent intent = new Intent("com.solrania.action.get_my_friend_info_fail_by_personal");
		context.sendBroadcast(intent);
		ViewUtil.showError(arg1, context);
	}

	@Override
	public void a(Throwable arg1, String arg2) {
		owner.clearCache(context);
		ViewUtil.showError(arg1, context);
		Intent intent = new Intent("com.solrania.action.get_my_friend_info_fail_by_personal");
		context.sendBroadcast(intent);
	}

	@Override
	public void a(Throwable arg1, JSONArray arg2) {
		super.a(arg1, arg2);
		Intent intent = new Intent("com.solrania.action.get_my_friend_info_fail_by_personal");
		context.sendBroadcast(intent);
		ViewUtil.showError(arg1, context);
	}

	@Override
	public void a(Throwable arg1, JSONObject arg2) {
		super.a(arg1, arg2);
		Intent intent = new Intent("com.solrania.action.get_my_friend_info_fail_by_personal");
		context.sendBroadcast(intent);
		ViewUtil.showError(arg1, context);
	}

	@Override
	public void a(JSONObject arg1) {
		super.a(arg1);
		try {
			if (arg1.has("err_code")) {
				ViewUtil.showError(arg1.get("msg").toString(), context);
				Intent intent = new Intent(
						"com.solrania.action.get_my_friend_info_fail_by_personal");
				context.sendBroadcast(intent);
			} else {
				Intent intent = new Intent("com.solrania.action.get_my_info");
				Bundle bundle = new Bundle();
				bundle.putString("json", arg1.toString());
				intent.putExtra("bundle", bundle);
				context.sendBroadcast(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Intent intent = new Intent(
					"com.solrania.action.get_my_friend_info_fail_by_personal");
			context.sendBroadcast(intent);
		}
	}
}
