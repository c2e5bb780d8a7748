/*
 * Cancel button of the city picker: closes the popup without calling the result callback.
 */
package com.solrania.leamon.view;

import android.view.View;

class CityPickerCancelListener implements View.OnClickListener {
	final ProfilePickerPopup picker;

	CityPickerCancelListener(ProfilePickerPopup picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {
		this.picker.dismiss();
	}
}
