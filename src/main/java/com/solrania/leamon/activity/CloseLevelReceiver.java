package com.solrania.leamon.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes a level screen (2, 3 or 4) when the close_level1234 broadcast arrives. The main screen
 * sends it on the first back press of its exit sequence.
 */
class CloseLevelReceiver extends BroadcastReceiver {

	final Activity activity;

	CloseLevelReceiver(Activity levelActivity) {
		activity = levelActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.solrania.action.close_level1234".equals(intent.getAction())) {
			activity.finish();
		}
	}
}
