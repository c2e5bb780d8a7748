/*
 * Radio handler for SetPersonalInfoActivity's tolerance dialog: the three radio ids map to ±1.0,
 * ±2.0 and ±3.0, then the dialog closes and toleranceText shows the value.
 */
package com.solrania.leamon.activity;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.solrania.leamon.R;

class SetPersonalInfoRadioListener implements RadioGroup.OnCheckedChangeListener {
	SetPersonalInfoRadioListener(final SetPersonalInfoActivity activity, final Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	final SetPersonalInfoActivity activity;
	private final Dialog dialog;

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
		// Any other id keeps the previous toleranceValue, but the dialog still closes and the text
		// is written again.
		switch (checkId) {
		case R.id.first:
			activity.toleranceValue = "±1.0";
			break;
		case R.id.second:
			activity.toleranceValue = "±2.0";
			break;
		case R.id.third:
			activity.toleranceValue = "±3.0";
			break;
		}
		dialog.dismiss();
		activity.toleranceText.setText(activity.toleranceValue);
	}

}
