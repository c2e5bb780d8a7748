/*
 * Handles a month wheel change in ResetBirthdayActivity: it rebuilds the day wheel with that
 * month's length, stores the month counted from 1 and refreshes the date.
 */
package com.solrania.leamon.activity;

import com.solrania.leamon.wheelview.NumericWheelAdapter;
import com.solrania.leamon.wheelview.OnWheelChangedListener;
import com.solrania.leamon.wheelview.WheelView;

class ResetBirthdayMonthListener implements OnWheelChangedListener{
	ResetBirthdayMonthListener(final ResetBirthdayActivity activity) {
		super();
		this.activity = activity;
	}
	final ResetBirthdayActivity activity;
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Position 0 is month 1, so month_num is newValue + 1; the two lists hold month numbers as
		// strings, hence String.valueOf.
		int month_num=newValue+1;
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (activity.longMonthList.contains(String.valueOf(month_num))) {  
			activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d")); 
		} else if (activity.shortMonthList.contains(String.valueOf(month_num))) {  
			activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%02d")); 
		} else {
			// A month in neither list gets 29 or 28 days by the Gregorian leap rule on minYear
			// plus the year wheel position, e.g. 2000 and 2024 give 29 while 1900 and 2023 give
			// 28.
			if (((activity.yearWheel.getCurrentItem() + activity.minYear) % 4 == 0 && (activity.yearWheel.getCurrentItem() + activity.minYear) % 100 != 0)  
					|| (activity.yearWheel.getCurrentItem() + activity.minYear) % 400 == 0)  
				activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 29, "%02d")); 
			else  
				activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 28, "%02d")); 
		} 
		activity.startMonth=newValue+1;
		if(activity.startMonth<10){
		}
		activity.updateDateFromWheels();
	}
	
}
