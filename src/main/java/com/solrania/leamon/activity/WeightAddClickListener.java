/*
 * On click opens a WeightDatePopup for WeightListActivity, passing the activity twice along with
 * its actionText.
 */
package com.solrania.leamon.activity;

import android.view.View;

class WeightAddClickListener implements View.OnClickListener {

	final WeightListActivity activity;
	WeightAddClickListener(WeightListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		new WeightDatePopup(activity, activity, activity.actionText);
	}
}
