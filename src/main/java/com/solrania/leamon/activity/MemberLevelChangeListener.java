/*
 * Radio group handler that maps the chosen level to a ±1.0, ±2.0 or ±3.0 string, closes the picker
 * dialog and shows the value.
 */
package com.solrania.leamon.activity;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.solrania.leamon.R;

class MemberLevelChangeListener implements RadioGroup.OnCheckedChangeListener {
	final AddMemberActivity activity;
	private final Dialog dialog;
	MemberLevelChangeListener(AddMemberActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id leaves weightValue unchanged, yet the dialog still closes and the previous
		// value is shown again.
		switch (checkedId) {
		case R.id.level_1:
			activity.weightValue = "±1.0";
			break;
		case R.id.level_2:
			activity.weightValue = "±2.0";
			break;
		case R.id.level_3:
			activity.weightValue = "±3.0";
			break;
		}
		dialog.dismiss();
		activity.weightText.setText(activity.weightValue);
	}
}
