package com.solrania.leamon.view;

import android.view.View;
import android.widget.RadioGroup;

import com.solrania.leamon.R;

class GenderConfirmListener implements View.OnClickListener {
	final ProfilePickerPopup picker;
	private final RadioGroup genderGroup;

	GenderConfirmListener(ProfilePickerPopup picker, RadioGroup genderGroup) {
		this.picker = picker;
		this.genderGroup = genderGroup;
	}

	/**
	 * Reports "男" only when the male button is checked. Anything else, including no selection,
	 * reports "女".
	 */
	@Override
	public void onClick(View view) {
		if(genderGroup.getCheckedRadioButtonId()==R.id.radioMale){
			this.picker.listener.onResult("gender", "男");
		}else{
			this.picker.listener.onResult("gender", "女");
		}
		this.picker.dismiss();
	}
}
