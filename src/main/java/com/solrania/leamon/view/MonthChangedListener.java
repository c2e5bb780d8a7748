/*
 * Reacts to a month wheel change by resizing the day wheel to that month's length and recording
 * the month on the popup. Months in longMonthList get 31 days and those in shortMonthList 30.
 * February gets 29 or 28, depending on the year read from the year wheel.
 */
package com.solrania.leamon.view;

import com.solrania.leamon.wheelview.NumericWheelAdapter;
import com.solrania.leamon.wheelview.OnWheelChangedListener;
import com.solrania.leamon.wheelview.WheelView;

class MonthChangedListener implements OnWheelChangedListener {
	final ProfilePickerPopup picker;
	private final WheelView dayWheel;
	private final WheelView yearWheel;
	MonthChangedListener(ProfilePickerPopup picker, WheelView dayWheel, WheelView yearWheel) {
		this.picker = picker;
		this.dayWheel = dayWheel;
		this.yearWheel = yearWheel;
	}

	@Override
	public void onChanged(WheelView wheelView, int oldValue, int newValue) {
		// The wheel index is zero-based, so index 1 is month 2. Neither list holds "2", so
		// February falls through to the leap-year test.
		int nowMonth = newValue + 1;
        if (this.picker.longMonthList.contains(String.valueOf(nowMonth))){
        	dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
        } else if (this.picker.shortMonthList.contains(String.valueOf(nowMonth))){
        	dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
        } else if (((this.yearWheel.getCurrentItem() + this.picker.minYear)%4==0 && 
        		(this.yearWheel.getCurrentItem() + this.picker.minYear)%100!=0) || 
        		((this.yearWheel.getCurrentItem() + this.picker.minYear)%400==0)){
        	// The year is the year wheel index plus minYear. 2000 is leap because it divides by
        	// 400, while 1900 divides by 100 only and gets 28.
        	dayWheel.setAdapter(new NumericWheelAdapter(1, 29, "%02d"));
        } else {
        	dayWheel.setAdapter(new NumericWheelAdapter(1, 28, "%02d"));
        }
        this.picker.selectedMonth = nowMonth;
        if(this.picker.selectedMonth < 10){
            
        }
	}
}
