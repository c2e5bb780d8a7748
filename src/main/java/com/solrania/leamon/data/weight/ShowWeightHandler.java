package com.solrania.leamon.data.weight;

import android.content.Context;
import android.content.Intent;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.util.ViewUtil;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class ShowWeightHandler extends com.b.a.a.i {

	final LemonServer api;
	private final Context context;

	ShowWeightHandler(LemonServer lemonServer, Context context) {
		this.api = lemonServer;
        this.context = context;
	}

	@Override
	public void a(Throwable error) {
		super.a(error);
		ViewUtil.showError(error, context);
	}

	@Override
	public void a(Throwable error, String content) {
        ViewUtil.showError(error, context);
	}

	@Override
	public void a(Throwable error, JSONArray content) {
		super.a(error, content);
		ViewUtil.showError(error, context);
	}

	@Override
	public void a(Throwable error, JSONObject content) {
		super.a(error, content);
		error.printStackTrace();
		ViewUtil.showError(error, context);
	}

	@Override
	public void a(JSONArray json) {
		super.a(json);
		try {
			WeightDataHelper.clearRecords(context, MyApplication.currentFriend.sid, 1);
			int count = api.weightStore.importRecords(context, json);
			MyApplication.fragmentManager.put(count + "", new Date().getTime());
			Intent intent = new Intent("com.solrania.action.get_weight");
			intent.putExtra("sucess", 1);
			context.sendBroadcast(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void a(JSONObject json) {
		super.a(json);
	}

}
