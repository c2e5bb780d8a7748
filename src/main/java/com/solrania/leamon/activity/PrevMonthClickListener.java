/*
 * Click handler for the weight date popup's previous-month button that moves its calendar back by
 * one month.
 */
package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.view.KCalendar;

class PrevMonthClickListener implements View.OnClickListener {
	final WeightDatePopup popup;
	private final KCalendar calendar;
	PrevMonthClickListener(WeightDatePopup popup, KCalendar calendar) {
		this.popup = popup;
		this.calendar = calendar;
	}
	public void onClick(View v) {
		calendar.previousMonth();
	}
}
