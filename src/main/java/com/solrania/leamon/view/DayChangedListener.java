/*
 * Keeps the popup's selectedDay in step with the day wheel. The zero-based wheel index becomes a
 * day number, so index 6 is day 7.
 */
package com.solrania.leamon.view;

import com.solrania.leamon.wheelview.OnWheelChangedListener;
import com.solrania.leamon.wheelview.WheelView;

class DayChangedListener implements OnWheelChangedListener {
	final ProfilePickerPopup picker;
	DayChangedListener(ProfilePickerPopup picker) {
		this.picker = picker;
	}

	@Override
	public void onChanged(WheelView wheelView, int oldValue, int newValue) {
		this.picker.selectedDay = newValue + 1;
        if(this.picker.selectedDay < 10){
            
        }
	}
}
