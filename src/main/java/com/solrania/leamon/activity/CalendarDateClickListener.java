/*
 * Handles a tapped calendar cell. A date from the adjacent month flips the calendar to that month,
 * while a date in the shown month gets the focused background and becomes the activity's selected
 * date.
 */
package com.solrania.leamon.activity;

import com.solrania.leamon.R;
import com.solrania.leamon.view.KCalendar;
import com.solrania.leamon.view.OnCellSelectedListener;

class CalendarDateClickListener implements OnCellSelectedListener {
	final WeightDatePopup popup;
	private final KCalendar calendar;
	CalendarDateClickListener(WeightDatePopup popup, KCalendar calendar) {
		this.popup = popup;
		this.calendar = calendar;
	}
	public void onCellSelected(int year, int month, String date) {
		// The month is the text between the first and last hyphen, so "2015-3-08" gives 3; the
		// date must contain two hyphens.
		int lastIndex = date.indexOf("-");
		int currentMonth = Integer.parseInt(date.substring(
				lastIndex + 1, date.lastIndexOf("-")));
		// A date of the neighbouring month switches the calendar to that month
		if (calendar.getCalendarMonth() - currentMonth == 1
				|| calendar.getCalendarMonth()
						- currentMonth == -11) {
			// The differences 1 and -11 also cover the year wrap: shown month 1 with tapped month
			// 12 gives 1 - 12 = -11, so the calendar goes back.
			calendar.previousMonth();
		} else if (currentMonth
				- calendar.getCalendarMonth() == 1
				|| currentMonth
						- calendar.getCalendarMonth() == -11) {
			calendar.nextMonth();
		} else {
			calendar.clearDateBackgrounds();
			calendar.setDateBackground(date,
					R.drawable.calendar_date_focused);
			popup.activity.selectedDate = date;
		}
	}
}
