/*
 * Handles a year wheel change in ResetBirthdayActivity: it resizes the day wheel for the current
 * month, where the year matters only for a month in neither length list, then stores the year and
 * refreshes the date.
 */
package com.solrania.leamon.activity;

import com.solrania.leamon.wheelview.NumericWheelAdapter;
import com.solrania.leamon.wheelview.OnWheelChangedListener;
import com.solrania.leamon.wheelview.WheelView;

class ResetBirthdayYearListener implements OnWheelChangedListener{
	ResetBirthdayYearListener(final ResetBirthdayActivity activity) {
		super();
		this.activity = activity;
	}
	final ResetBirthdayActivity activity;
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// With a minYear of 1900, position 100 gives 2000, divisible by 400, so 29 days; position
		// 0 gives 1900, divisible by 100 but not by 400, so 28.
		int year_num=newValue+activity.minYear;
		if (activity.longMonthList.contains(String.valueOf(activity.monthWheel.getCurrentItem() + 1))) {  
			activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d")); 
		} else if (activity.shortMonthList.contains(String.valueOf(activity.monthWheel.getCurrentItem() + 1))) {  
			activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%02d")); 
		} else {
			if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)  
				activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 29, "%02d")); 
			else 
				activity.dayWheel.setAdapter(new NumericWheelAdapter(1, 28, "%02d")); 
		} 
		activity.unusedIndex=year_num;
		activity.updateDateFromWheels();
	}
	
}
