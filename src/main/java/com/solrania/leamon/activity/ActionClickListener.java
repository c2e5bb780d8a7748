/*
 * Click handler that sends every click on its view to Level4Activity.returnToMain, whichever view
 * was clicked.
 */
package com.solrania.leamon.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	ActionClickListener(final Level4Activity activity) {
		this.activity = activity;
	}

	final Level4Activity activity;

	@Override
	public void onClick(View view) {
		activity.returnToMain();
	}

}
