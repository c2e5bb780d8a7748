/*
 * Reacts to a year wheel change by recording the new year and resizing the day wheel for the month
 * wheel's current month. February thus switches between 29 and 28 days as the year changes.
 */
package com.solrania.leamon.view;

import com.solrania.leamon.wheelview.NumericWheelAdapter;
import com.solrania.leamon.wheelview.OnWheelChangedListener;
import com.solrania.leamon.wheelview.WheelView;

class YearMonthChangedListener implements OnWheelChangedListener {
	final ProfilePickerPopup picker;
	private final WheelView monthWheel;
	private final WheelView dayWheel;
	
	YearMonthChangedListener(ProfilePickerPopup picker, WheelView monthWheel, WheelView dayWheel) {
		this.picker = picker;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
	}

	@Override
	public void onChanged(WheelView wheelView, int oldValue, int newValue) {
		// The year is the wheel index plus minYear: index 40 with minYear 1950 gives 1990.
		int nowYear = newValue+this.picker.minYear;
        if (this.picker.longMonthList.contains(String.valueOf(this.monthWheel.getCurrentItem()+1))){
        	this.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
        } else if (this.picker.shortMonthList.contains(String.valueOf(this.monthWheel.getCurrentItem()+1))){
        	this.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
        } else if ((nowYear%4==0 && nowYear%100!=0) || (nowYear%400==0)){
        	// 2024 is leap (divisible by 4, not by 100), 2100 is not, and 2000 is (divisible by
        	// 400).
        	this.dayWheel.setAdapter(new NumericWheelAdapter(1, 29, "%02d"));
        } else {
        	this.dayWheel.setAdapter(new NumericWheelAdapter(1, 28, "%02d"));
        }
        this.picker.selectedYear = nowYear;
	}
}
