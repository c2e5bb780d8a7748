package com.solrania.leamon.data.device;

import android.content.Context;
import android.content.Intent;

import com.b.a.a.i;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BindHardHandler extends i {
	final DeviceBinder owner;
	private final Context context;

	BindHardHandler(DeviceBinder owner, Context context) {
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
		ViewUtil.showError(arg1, context);
		owner.sendAction(context, "com.solrania.action.bind_hard_fail");
	}

	@Override
	public void a(Throwable arg1, String arg2) {
		ViewUtil.showError(arg1, context);
		owner.sendAction(context, "com.solrania.action.bind_hard_fail");
	}

	@Override
	public void a(Throwable arg1, JSONArray arg2) {
		super.a(arg1, arg2);
		owner.sendAction(context, "com.solrania.action.bind_hard_fail");
		ViewUtil.showError(arg1, context);
	}

	@Override
	public void a(Throwable arg1, JSONObject arg2) {
		super.a(arg1, arg2);
		owner.sendAction(context, "com.solrania.action.bind_hard_fail");
		ViewUtil.showError(arg1, context);
	}

	@Override
	public void a(JSONObject arg1) {
		super.a(arg1);
		try {
			if (arg1.has("err_code")) {
				ViewUtil.showError(arg1.get("msg").toString(), context);
				owner.sendAction(context, "com.solrania.action.bind_hard_fail");
			} else {
				Intent intent = new Intent("com.solrania.action.bind_hard_complete");
				context.sendBroadcast(intent);
			}
		} catch (JSONException e) {
			owner.sendAction(context, "com.solrania.action.bind_hard_fail");
			e.printStackTrace();
		}
	}
}
