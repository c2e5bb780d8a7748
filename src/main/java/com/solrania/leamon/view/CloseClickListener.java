/*
 * Closes the popup without reporting; setupDatePicker uses it for the date picker's cancel button.
 */
package com.solrania.leamon.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final ProfilePickerPopup picker;

	CloseClickListener(ProfilePickerPopup picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {
		this.picker.dismiss();
	}
}
