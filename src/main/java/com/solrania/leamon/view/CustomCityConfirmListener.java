/*
 * Confirms free text from setupTextInput: non-empty text is trimmed and reported under "city" with
 * a new, empty City, then the popup closes.
 */
package com.solrania.leamon.view;

import android.view.View;
import android.widget.EditText;

import com.solrania.leamon.entity.City;

class CustomCityConfirmListener implements View.OnClickListener {
	final ProfilePickerPopup picker;
	private final EditText inputText;

	CustomCityConfirmListener(ProfilePickerPopup picker, EditText inputText) {
		this.picker = picker;
		this.inputText = inputText;
	}

	@Override
	public void onClick(View view) {
		// Empty text leaves the popup open. The length is taken before trimming, so text of only
		// spaces passes and is reported as "".
		if (this.inputText.getText().toString().length() > 0) {
			this.picker.listener.onResultWithEntity("city", this.inputText.getText().toString().trim(), new City());
			this.picker.dismiss();
		}
	}

}
