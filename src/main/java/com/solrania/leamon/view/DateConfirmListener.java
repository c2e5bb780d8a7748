/*
 * Reports the popup's selected date under "date" as zero-padded year-month-day, then closes the
 * popup.
 */
package com.solrania.leamon.view;

import android.view.View;

class DateConfirmListener implements View.OnClickListener {
	final ProfilePickerPopup picker;

	DateConfirmListener(ProfilePickerPopup picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View view) {

		// For example, 1990, 3 and 7 give "1990-03-07", a form setupDatePicker can parse back.
		String dateString = new StringBuilder(
				String.valueOf(String.format("%02d", this.picker.selectedYear)))
				.append("-")
				.append(String.format("%02d", this.picker.selectedMonth))
				.append("-")
				.append(String.format("%02d", this.picker.selectedDay))
				.toString();
		this.picker.listener.onResult("date", dateString);
		this.picker.dismiss();
	}
}
