/*
 * Calendar listener that keeps the popup's date header in step with the calendar by formatting the
 * new year and month through the calendar_date string resource.
 */
package com.solrania.leamon.activity;

import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.view.OnIndexChangedListener;

class CalendarDateChangedListener implements OnIndexChangedListener {
	final WeightDatePopup popup;
	private final TextView dateText;
	CalendarDateChangedListener(WeightDatePopup popup, TextView dateText) {
		this.popup = popup;
		this.dateText = dateText;
	}
	public void onIndexChanged(int year, int month) {
		dateText.setText(popup.activity.getString(
				R.string.calendar_date, year, month));
	}
}
