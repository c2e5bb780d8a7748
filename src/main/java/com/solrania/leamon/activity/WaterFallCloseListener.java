/*
 * Click handler that finishes WaterFallCollectionActivity on any click of its view.
 */
package com.solrania.leamon.activity;

import android.view.View;

class WaterFallCloseListener implements View.OnClickListener{
	WaterFallCloseListener(final WaterFallCollectionActivity activity) {
		super();
		this.activity = activity;
	}
	final WaterFallCollectionActivity activity;
	@Override
	public void onClick(View v) {
        activity.finish();
	}
	
}
