package com.solrania.leamon.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.entity.DayWeightRecord;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles update_weight. If the list is empty it drops the stored record of that day; otherwise it
 * stores each day in the json through WeightDataHelper.
 */
class WeightListReceiver extends BroadcastReceiver {
	final WeightListActivity activity;
	
	WeightListReceiver(WeightListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String json = intent.getStringExtra("json");
		try {
			if (action.equals("com.solrania.action.update_weight")) {
				// An empty list deletes the day's stored record instead of parsing, and json is
				// ignored in that case.
				if (activity.weightItems.size() == 0) {
					// currentFriend.friendId -1 means the user's own records: use userInfo.id and flag
					// 0. Otherwise use the friend's id and flag 1.
					if(MyApplication.currentFriend.friendId==-1){
						WeightDataHelper.deleteRecords(
								activity.appContext, activity.userInfo.id, activity.selectedDate, 0);
					}else{
						WeightDataHelper.deleteRecords(
								activity.appContext, MyApplication.currentFriend.friendId, activity.selectedDate, 1);
					}
				} else {
					activity.weightListView.setEnabled(true);
					JSONArray jsonArray = new JSONArray(json);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// Entries without both "date" and "data" are skipped.
						if (jsonObject.has("date") && jsonObject.has("data")) {
							String date = jsonObject.getString("date");
							String data = jsonObject.getString("data");
							DayWeightRecord dayRecord = new DayWeightRecord();
							dayRecord.setDate(date);
							// The raw data array is stored wrapped as {"datainfo":[...]}.
							dayRecord.setDataInfo("{\"datainfo\":"+data+"}");
							
							JSONArray bodyjsonArray = jsonObject
									.getJSONArray("data");
							if(MyApplication.currentFriend.friendId==-1){
								dayRecord.setUserId(activity.userInfo.id);
								// 0 marks the user's own record and 1 a friend's, matching the
								// sync flag above.
								dayRecord.type=0;
							}else{
								dayRecord.setUserId(MyApplication.currentFriend.friendId);
								dayRecord.type=1;
							}
							dayRecord.setSent(1);
							// 取当天最后一条记录的体重和BMI
							dayRecord.setWeight(Float.parseFloat(bodyjsonArray.getJSONObject(bodyjsonArray.length()-1).getString("value")));
							dayRecord.setBmi(Float.parseFloat(bodyjsonArray.getJSONObject(bodyjsonArray.length()-1).getString("bmi")));
							WeightDataHelper.updateRecordOnDate(context, dayRecord, dayRecord.getDate());
						}
					}
				}
			}
		} catch (Exception e) {
			// The exception is only printed; the refresh below still runs.
			e.printStackTrace();
		} finally {
			if ("com.solrania.action.update_weight".equals(action)) {
				// Runs after either branch: refresh the list and the empty state, announce
				// get_weight, then close the progress dialog.
				activity.weightAdapter.notifyDataSetChanged();
				activity.updateEmptyState();
				Intent intent1=new Intent("com.solrania.action.get_weight");
				activity.appContext.sendBroadcast(intent1);
				activity.progressDialog.dismiss();
			}
		}
	}
}
