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
		// Both ranges are in cm (the initial height is read up to its "cm"), so either reports under
		// "cm". The value is index plus minHeight, e.g. 45 + 130 = 175.
		int heightValue = heightWheel.getCurrentItem() + this.picker.minHeight;
		this.picker.heightValue = new StringBuilder(String.valueOf(heightValue)).toString();
		this.picker.listener.onResult("cm", this.picker.heightValue);
		this.picker.dismiss();
	}
}
