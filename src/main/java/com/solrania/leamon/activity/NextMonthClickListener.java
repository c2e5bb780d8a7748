/*
 * Click handler for the weight date popup's next-month button that advances its calendar by one
 * month.
 */
package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.view.KCalendar;

class NextMonthClickListener implements View.OnClickListener {
	final WeightDatePopup popup;
	private final KCalendar calendar;
	NextMonthClickListener(WeightDatePopup popup, KCalendar calendar) {
		this.popup = popup;
		this.calendar = calendar;
	}
	public void onClick(View v) {
		calendar.nextMonth();
	}
}
