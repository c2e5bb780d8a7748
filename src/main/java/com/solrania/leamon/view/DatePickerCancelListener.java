/*
 * Closes the popup without reporting; setupGenderPicker uses it for the gender picker's cancel
 * button.
 */
package com.solrania.leamon.view;

import android.view.View;

class DatePickerCancelListener implements View.OnClickListener {
	final ProfilePickerPopup picker;

	DatePickerCancelListener(ProfilePickerPopup picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {
		this.picker.dismiss();
	}
}
