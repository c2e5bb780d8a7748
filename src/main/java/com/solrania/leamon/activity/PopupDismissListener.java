/*
 * Save handler that closes the date popup, then sends empty message 0 to the activity's handler.
 */
package com.solrania.leamon.activity;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
	final WeightDatePopup popup;
	PopupDismissListener(WeightDatePopup popup) {
		this.popup = popup;
	}
	public void onClick(View v) {
		popup.dismiss();
		popup.activity.handler.sendEmptyMessage(0);
	}
}
