/*
 * Dialog button handler that dismisses the dialog whose button was pressed and does nothing else.
 */
package com.solrania.leamon.activity;

import android.content.DialogInterface;

class AddMemberDismissListener implements DialogInterface.OnClickListener {
	final AddMemberActivity activity;
	AddMemberDismissListener(AddMemberActivity activity) {
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
