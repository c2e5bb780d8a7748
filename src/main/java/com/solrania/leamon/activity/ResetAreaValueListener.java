/*
 * Wheel-change listener bound to ResetAreaActivity whose onChanged leaves the activity untouched
 * for every old and new value.
 */
package com.solrania.leamon.activity;

import com.solrania.leamon.wheelview.OnWheelChangedListener;
import com.solrania.leamon.wheelview.WheelView;

class ResetAreaValueListener implements OnWheelChangedListener{
	ResetAreaValueListener(final ResetAreaActivity activity) {
		super();
		this.activity = activity;
	}
	final ResetAreaActivity activity;
    @Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
	}
	
}
