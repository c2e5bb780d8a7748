package com.solrania.leamon.wxapi;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1, posted by onRefreshRequested, closes the pull-to-refresh header and updates the
 * chart's value labels.
 */
class RefreshHandler extends Handler {

	final WXEntryActivity activity;

	RefreshHandler(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.refreshView.finishRefresh();
			activity.refreshValues();
		}
	}
}
