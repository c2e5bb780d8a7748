/*
 * Dialog button handler bound to PersonalInformationActivity that closes the dialog whichever
 * button index is pressed.
 */
package com.solrania.leamon.activity;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener{
	DismissDialogListener2(final PersonalInformationActivity activity) {
		this.activity = activity;
	}
	final PersonalInformationActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
