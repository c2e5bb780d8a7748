/*
 * Wheel-change listener for a ProfilePickerPopup that turns the new wheel index into a value by
 * adding the dialog's minHeight, e.g. index 5 with minHeight 140 gives 145.
 */
package com.solrania.leamon.view;

import com.solrania.leamon.wheelview.OnWheelChangedListener;
import com.solrania.leamon.wheelview.WheelView;

class DialogWheelListener implements 
OnWheelChangedListener {

	private final ProfilePickerPopup dialog;
	
	DialogWheelListener(ProfilePickerPopup dialog) {
		this.dialog = dialog;
	}
 
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		int value = newValue+dialog.minHeight;
	}
}
