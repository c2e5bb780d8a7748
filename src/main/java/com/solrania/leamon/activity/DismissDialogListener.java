/*
 * Click handler that only dismisses its dialog; the bind-device activity it holds stays open and
 * is not touched.
 */
package com.solrania.leamon.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {

	private final Dialog dialog;
	final BindDeviceActivity activity;

	DismissDialogListener(BindDeviceActivity bindDeviceActivity,
			Dialog dialog) {
		activity = bindDeviceActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}

}
