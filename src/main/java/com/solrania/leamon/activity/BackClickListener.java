/*
 * Closes the friend info activity by calling finish on it when the back view is clicked.
 */
package com.solrania.leamon.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final WaterFallFriendInfoActivity activity;
	
	BackClickListener(WaterFallFriendInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
