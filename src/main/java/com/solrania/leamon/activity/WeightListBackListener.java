/*
 * Closes WeightListActivity by calling finish when the back control is clicked.
 */
package com.solrania.leamon.activity;

import android.view.View;

class WeightListBackListener implements View.OnClickListener{
	final WeightListActivity activity;
	WeightListBackListener(WeightListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
