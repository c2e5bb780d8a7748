/*
 * Radio handler for UserinfoActivity's dialog: the three radio ids map to ±1.0, ±2.0 and ±3.0,
 * stored in versionText, then the dialog closes and versionView shows the value.
 */
package com.solrania.leamon.activity;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.solrania.leamon.R;

class UserinfoRadioListener implements RadioGroup.OnCheckedChangeListener {
	UserinfoRadioListener(final UserinfoActivity activity, final Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	final UserinfoActivity activity;
	private final Dialog dialog;

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
		// Any other id keeps the previous versionText, while dismissal and redisplay still happen.
		switch (checkId) {
		case R.id.bind_dialog_radio_one:
			activity.versionText = "±1.0";
			break;
		case R.id.bind_dialog_radio_two:
			activity.versionText = "±2.0";
			break;
		case R.id.bind_dialog_radio_other:
			activity.versionText = "±3.0";
			break;
		}
		dialog.dismiss();
		activity.versionView.setText(activity.versionText);
	}

}
