/*
 * Dialog button handler that dismisses the dialog stored in the weight list activity's dialog
 * field rather than the one passed in.
 */
package com.solrania.leamon.activity;

import android.content.DialogInterface;

class WeightDismissListener implements DialogInterface.OnClickListener {
	final WeightListActivity activity;
    WeightDismissListener(WeightListActivity activity) {
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
	}
}
