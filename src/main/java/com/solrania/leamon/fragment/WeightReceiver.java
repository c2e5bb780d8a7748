/*
 * Feeds notice broadcasts to the CommentsFragment. On success the JSON is parsed with its loading
 * state, and the finally block still refreshes the list and marks the page time if parsing throws.
 * On failure, load-more stays on only when 10 or more comments are held, so 9 disables it.
 */
package com.solrania.leamon.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrania.leamon.MyApplication;

class WeightReceiver extends BroadcastReceiver {

	final CommentsFragment owner;

	WeightReceiver(CommentsFragment _owner) {
		this.owner = _owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();

		if (action.equals("com.solrania.action.get_notices")) {

			Bundle bundle = intent.getBundleExtra("bundle");

			String data = bundle.getString("json");
			int loadingState = bundle.getInt("loadingState");

			try {

				owner.parseComments(data, loadingState);

			} catch (Exception ex) {

				ex.printStackTrace();

			} finally {

				owner.refreshListView();
				MyApplication.fragmentManager.markNow(owner.pageName);
			}
		}

		if (action.equals("com.solrania.action.get_notices_fail")) {
			if (owner.comments.size() < 10) {
				owner.listView.setPullLoadEnable(false);
			} else {
				owner.listView.setPullLoadEnable(true);
			}
			owner.refreshListView();
		}
	}

}
