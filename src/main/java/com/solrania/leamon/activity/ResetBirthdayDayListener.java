/*
 * Stores the chosen day in ResetBirthdayActivity.startDay and refreshes the date. Wheel positions
 * start at 0, so position 0 gives day 1 and position 14 gives day 15.
 */
package com.solrania.leamon.activity;

import com.solrania.leamon.wheelview.OnWheelChangedListener;
import com.solrania.leamon.wheelview.WheelView;

class ResetBirthdayDayListener implements OnWheelChangedListener{
	ResetBirthdayDayListener(final ResetBirthdayActivity activity) {
		super();
		this.activity = activity;
	}
	final ResetBirthdayActivity activity;
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.startDay=newValue+1;
		if(activity.startDay<10){
		}
		activity.updateDateFromWheels();
	}
	
}
