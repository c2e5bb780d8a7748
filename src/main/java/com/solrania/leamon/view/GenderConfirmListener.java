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
	 * Reports R.string.male only when the male button is checked. Anything else, including no
	 * selection, reports R.string.female.
	 */
	@Override
	public void onClick(View view) {
		if(genderGroup.getCheckedRadioButtonId()==R.id.radioMale){
			this.picker.listener.onResult("gender", this.picker.context.getString(R.string.male));
		}else{
			this.picker.listener.onResult("gender", this.picker.context.getString(R.string.female));
		}
		this.picker.dismiss();
	}
}
