/*
 * Closes the ProfilePickerPopup it was given whenever the view it is attached to is clicked.
 */
package com.solrania.leamon.view;

import android.view.View;

class DialogCancelListener implements 
android.view.View.OnClickListener {

	private final ProfilePickerPopup dialog;
	
	DialogCancelListener(ProfilePickerPopup dialog) {
		this.dialog = dialog;
	}
 
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
