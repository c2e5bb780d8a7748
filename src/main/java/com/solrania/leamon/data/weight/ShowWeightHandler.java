/*
 * Handles the reply to fetchFriendData. A JSON-array reply first clears the stored sent records
 * for MyApplication.currentFriend's friendId. It then imports the array through the shared
 * weightStore and records the import count with a timestamp. A get_weight broadcast carries 1 or 0
 * in "sucess". Failures go to ViewUtil.handleError.
 */
package com.solrania.leamon.data.weight;

import android.content.Context;
import android.content.Intent;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.util.ViewUtil;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

class ShowWeightHandler extends com.loopj.android.http.JsonHttpResponseHandler {

	final LemonServer api;
	private final Context context;

	ShowWeightHandler(LemonServer lemonServer, Context context) {
		this.api = lemonServer;
        this.context = context;
	}

	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);
		ViewUtil.handleError(error, context);
	}

	@Override
	public void onFailure(Throwable error, String content) {
        ViewUtil.handleError(error, context);
	}

	@Override
	public void onFailure(Throwable error, JSONArray content) {
		super.onFailure(error, content);
		ViewUtil.handleError(error, context);
	}

	@Override
	public void onFailure(Throwable error, JSONObject content) {
		super.onFailure(error, content);
		error.printStackTrace();
		ViewUtil.handleError(error, context);
	}

	@Override
	public void onSuccess(JSONArray json) {
		super.onSuccess(json);
		try {
			// currentFriend is read when the reply arrives, so it must still be the friend whose
			// data was requested. The flag here is 1, while FriendDataShowHandler passes 0.
			WeightDataHelper.deleteSentRecords(context, MyApplication.currentFriend.friendId, 1);
			int count = api.weightStore.importRecords(context, json);
			// The key is the imported count as text and the value is the current time in ms. For
			// example, 12 records store "12" with now, and a later import of 12 overwrites it.
			MyApplication.fragmentManager.put(count + "", new Date().getTime());
			Intent intent = new Intent("com.solrania.action.get_weight");
			intent.putExtra("sucess", 1);
			context.sendBroadcast(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
			// The sent records may be cleared already: the screen shows what is stored.
			Intent intent = new Intent("com.solrania.action.get_weight");
			intent.putExtra("sucess", 0);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * An object reply does nothing beyond the base class; there is no import and no broadcast.
	 */
	@Override
	public void onSuccess(JSONObject json) {
		super.onSuccess(json);
	}

}
