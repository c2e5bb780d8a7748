/*
 * Any button click dismisses activity.dialog rather than the DialogInterface passed to onClick,
 * and the button index is ignored.
 */
package com.solrania.leamon;

import android.content.DialogInterface;

class DismissDialogListener  implements DialogInterface.OnClickListener{

	final MainActivity activity;
	DismissDialogListener (MainActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();	
	}

}
