package com.solrania.leamon.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ends the "saving" progress of SetPersonalInfoActivity. A finished save also closes the screen;
 * a failed one leaves it open so the user can try again.
 */
class SaveResultReceiver extends BroadcastReceiver{
	SaveResultReceiver(final SetPersonalInfoActivity activity) {
		super();
		this.activity = activity;
	}
	final SetPersonalInfoActivity activity;
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("com.solrania.action.user_info_save_finish")){
			activity.progressDialog.dismiss();
			activity.finish();
		}
		if(action.equals("com.solrania.action.user_info_save_fail")){
			activity.progressDialog.dismiss();
		}
	}

}
