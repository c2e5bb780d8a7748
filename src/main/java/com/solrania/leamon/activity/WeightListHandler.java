/*
 * Reloads the weight list for the selected date when message 0 reaches this handler. It loads that
 * day's records from WeightDataHelper for the user or the current friend, parses the first
 * record's data info into items, copies them into weightItems and invalidates the adapter.
 */
package com.solrania.leamon.activity;

import android.os.Handler;
import android.os.Message;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.util.JsonMap;

class WeightListHandler extends Handler {
	final WeightListActivity activity;
	
	WeightListHandler(WeightListActivity weightListActivity) {
		this.activity = weightListActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only what 0 is handled; any other message is ignored.
		switch (msg.what) {
			case 0:
				// currentFriend.friendId -1 selects the user's own records; any other id selects that
				// friend's records.
				if(MyApplication.currentFriend.friendId==-1){
					activity.weightRecords = WeightDataHelper.loadRecordsOnDate(
							activity.appContext, activity.userInfo.id, activity.selectedDate);
				}else{
					activity.weightRecords = WeightDataHelper.loadRecordsOnDate(
							activity.appContext, MyApplication.currentFriend.friendId, activity.selectedDate);
				}
				// cachedItems is cleared first so a day with no records leaves no old items; when
				// records exist it is replaced by the parsed list.
				activity.cachedItems.clear();
				if (activity.weightRecords.size() > 0) {
					activity.cachedItems = JsonMap.parseRecordsForUser(activity.weightRecords
									.get(0).getDataInfo(), activity.weightRecords
									.get(0));
				}
				activity.weightItems.clear();
				if (activity.cachedItems.size() > 0) {
					for (int i = 0; i < activity.cachedItems.size(); i++) {
						activity.weightItems.add(activity.cachedItems.get(i));
					}
					// The list view is enabled only when items were found; nothing here disables
					// it on an empty day.
					activity.weightListView.setEnabled(true);
				}
				// The adapter is invalidated before updateEmptyState runs, so both act on the new
				// weightItems.
				activity.weightAdapter.notifyDataSetInvalidated();
				activity.updateEmptyState();
				break;
		}
	}
}
