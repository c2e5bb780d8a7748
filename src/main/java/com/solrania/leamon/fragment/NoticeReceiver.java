/*
 * Receives notice fetch results for NoticeFragment. A success broadcast carries the JSON and
 * loading state in its "bundle" extra and is parsed by loadNoticesFromJson. Even if parsing
 * throws, the indicators are stopped and refreshKey is stamped with the current time. A failure
 * broadcast only re-applies the ten-notice load-more rule and stops the indicators.
 */
package com.solrania.leamon.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrania.leamon.MyApplication;

class NoticeReceiver extends BroadcastReceiver {
	
	final NoticeFragment fragment;
	
	NoticeReceiver(NoticeFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("com.solrania.action.get_notification")) {

			Bundle b = intent.getBundleExtra("bundle");
			String json = b.getString("json");
			int loadingState = b.getInt("loadingState");
			try {
				fragment.loadNoticesFromJson(json, loadingState);
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				fragment.stopRefresh();
				MyApplication.fragmentManager
						.markNow(fragment.refreshKey);
						
			}
		}

		if (action.equals("com.solrania.action.get_notification_fail")) {
			if (fragment.notices.size() == 0 || fragment.notices.size() < 10) {
				fragment.listView.setPullLoadEnable(false);
			} else {
				fragment.listView.setPullLoadEnable(true);
			}
			fragment.stopRefresh();
		}

	}

}
