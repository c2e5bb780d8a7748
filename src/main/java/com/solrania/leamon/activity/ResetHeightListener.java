/*
 * Wheel-change listener that makes ResetHeightActivity recompute its height text on every value
 * change, without looking at which wheel moved or at its old and new positions.
 */
package com.solrania.leamon.activity;

import com.solrania.leamon.wheelview.OnWheelChangedListener;
import com.solrania.leamon.wheelview.WheelView;

class ResetHeightListener implements OnWheelChangedListener{
	ResetHeightListener(final ResetHeightActivity activity) {
		super();
		this.activity = activity;
	}
	final ResetHeightActivity activity;
    @Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.updateHeightText();
	}
}
