/*
 * Full-screen calendar popup for picking a weight record date. The constructor does all the work:
 * it inflates the layout, starts the slide-in animations, shows the popup below the activity's
 * actionText, opens the calendar on the activity's selectedDate when one is set, marks the dates
 * that have records and attaches the listeners. Cell taps update selectedDate, month changes
 * rewrite the header, and the save button closes the popup. The constructor also stores its save
 * button in activity.saveButton, so that field holds the button of the most recently built popup.
 */
package com.solrania.leamon.activity;

import java.util.List;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.R;
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.view.KCalendar;

public class WeightDatePopup extends PopupWindow {
	/**
	 * The listeners read selectedDate and handler through this field.
	 */
	final WeightListActivity activity;

	@SuppressWarnings("deprecation")
	public WeightDatePopup(WeightListActivity weightListActivity, final Context context, View v) {
		this.activity = weightListActivity;
		View calendarView = View.inflate(context, R.layout.calendar, null);
		Animation mAnimation = AnimationUtils.loadAnimation(context,
				R.anim.photo_gallery_slide_in);
		calendarView.startAnimation(mAnimation);
		LinearLayout layout = (LinearLayout) calendarView
				.findViewById(R.id.title);
		Animation layoutAnimation = AnimationUtils.loadAnimation(context,
				R.anim.report_categoryitem_slide_in);
		layout.startAnimation(layoutAnimation);
		activity.saveButton = (Button) calendarView.findViewById(R.id.save);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		// An empty background drawable together with focusable and outside-touchable lets a touch
		// outside the popup or the back key dismiss it.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setContentView(calendarView);
		// Because the popup is shown inside the constructor, creating it displays it at once.
		this.showAsDropDown(activity.actionText);
		this.update();
		final TextView reportDate = (TextView) calendarView
				.findViewById(R.id.report_date);
		final KCalendar calendar = (KCalendar) calendarView
				.findViewById(R.id.calendar);
		// The header first shows the calendar's own current month and is replaced below when a
		// date was already selected.
		int currentYear = calendar.getCalendarYear();
		int currentMonth = calendar.getCalendarMonth();
		reportDate.setText(activity.getString(R.string.calendar_date, currentYear,
				currentMonth));
		// selectedDate is read as year-month-day text: the year comes before the first hyphen and
		// the month between the first and last, so "2015-3-08" opens March 2015 with that day
		// focused.
		if (activity.selectedDate != null) {
			int lastIndex = activity.selectedDate
					.indexOf("-");
			int year = Integer.parseInt(activity.selectedDate.substring(
					0, lastIndex));
			lastIndex = activity.selectedDate
					.lastIndexOf("-");
			int month = Integer.parseInt(activity.selectedDate.substring(
					activity.selectedDate.indexOf("-") + 1, lastIndex));
			reportDate
					.setText(activity.getString(
							R.string.calendar_date, year, month));
			calendar.showMonth(
					year, month);
			calendar.setDateBackground(activity.selectedDate,
					R.drawable.calendar_date_focused);
		}
		List<String> list =null;
		// A currentFriend friendId of -1 loads the own user's records with type 0. Any other id loads
		// that friend's records with type 1.
		if (MyApplication.currentFriend.friendId == -1) {
			 list = WeightDataHelper.loadRecordDates(context,
					activity.userInfo.id + "", 0);
		} else {
			list = WeightDataHelper.loadRecordDates(
					context, MyApplication.currentFriend.friendId + "", 1);
		}
		// Marks the returned record dates on the calendar.
		calendar.addMarks(list, 0);
		// Each listener gets this popup so it can reach the activity; the calendar listeners also
		// get the calendar or header view they update.
		calendar.setOnCalendarClickListener(new CalendarDateClickListener(this, calendar));
		activity.saveButton.setOnClickListener(new PopupDismissListener(this));
		calendar.setOnCalendarDateChangedListener(new CalendarDateChangedListener(this, reportDate));
		RelativeLayout monthButton = (RelativeLayout) calendarView
				.findViewById(R.id.pre_month_button);
		monthButton.setOnClickListener(new PrevMonthClickListener(this, calendar));
		monthButton = (RelativeLayout) calendarView
				.findViewById(R.id.next_month_button);
		monthButton.setOnClickListener(new NextMonthClickListener(this, calendar));

	}
}
