/*
 * Confirm handler that deletes one weight record from the activity's list, rebuilds the day's
 * records as JSON and passes that string to the activity's syncWeight.
 */
package com.solrania.leamon.activity;

import android.content.DialogInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WeightDeleteListener implements DialogInterface.OnClickListener {
	final WeightListActivity activity;
	private final int position;
    WeightDeleteListener(WeightListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
		// position must be a valid index into weightItems; the later items shift down by one.
		activity.weightItems.remove(position);
		try {
			JSONArray mJsonArray = new JSONArray();
			if (activity.weightItems.size() > 0) {
				JSONObject mJsonObject = new JSONObject();
				JSONArray mJsonArray1 = new JSONArray();
				// A single date taken from the first remaining item heads the payload, and every
				// remaining item goes into its data array.
				mJsonObject.put("date",
						activity.weightItems.get(0).getDate());
				for (int i = 0; i < activity.weightItems.size(); i++) {
					JSONObject mJsonObject1 = new JSONObject();
					mJsonObject1.put("time",
							activity.weightItems.get(i).getTime());
					mJsonObject1.put("value",
							activity.weightItems.get(i).getValue());
					mJsonObject1.put("bmi",
							activity.weightItems.get(i).getBmi());
					mJsonArray1.put(mJsonObject1);

				}
				mJsonObject.put("data", mJsonArray1);
				mJsonArray.put(mJsonObject);
			} else {
				// With no records left, the payload still names the day by using selectedDate and
				// sets data to an empty string, for example [{"date":"2015-3-08","data":""}].
				JSONObject mJsonObject = new JSONObject();
				JSONArray mJaArray1 = new JSONArray();
				mJsonObject.put("date", activity.selectedDate);
				mJsonObject.put("data", "");
				mJsonArray.put(mJsonObject);
			}
			// On a JSON error the stack trace is printed and syncWeight is not called, though the
			// item has already been removed from the list.
			activity.syncWeight(mJsonArray.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
