/*
 * Handler that refreshes PersonalInformationActivity's member list on a message whose what is
 * 1000: it notifies the member adapter, then updates the empty views, and it ignores every other
 * code.
 */
package com.solrania.leamon.activity;

import android.os.Handler;
import android.os.Message;

class PersonalInfoHandler extends Handler {
	PersonalInfoHandler(final PersonalInformationActivity activity) {
		super();
		this.activity = activity;
	}

	final PersonalInformationActivity activity;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1000:
			activity.memberAdapter.notifyDataSetChanged();
			activity.refreshEmptyViews();
			break;
		default:
			break;
		}
	}
	
}
