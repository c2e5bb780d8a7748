package com.solrania.leamon.view;

import android.view.View;

import com.solrania.leamon.wheelview.WheelView;

class HeightConfirmListener implements View.OnClickListener {
	final ProfilePickerPopup picker;
	private final WheelView heightWheel;
	private final String unit;

	HeightConfirmListener(ProfilePickerPopup picker, String unit, WheelView heightWheel) {
		this.picker = picker;
		this.unit = unit;
		this.heightWheel = heightWheel;
	}

	@Override
	public void onClick(View view) {
		// Only unit "cm" reports a value; other units dismiss without calling the listener. The
		// value is index plus minHeight, e.g. 45 + 130 = 175.
		if(this.unit.equals("cm")){
			int heightValue = heightWheel.getCurrentItem() + this.picker.minHeight;
			this.picker.heightValue = new StringBuilder(String.valueOf(heightValue)).toString();
			this.picker.listener.onResult("cm", this.picker.heightValue);
		}
		this.picker.dismiss();
	}
}
