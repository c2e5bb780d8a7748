/*
 * Click handler that closes its dialog and then finishes the bind-device activity, so the user
 * leaves the screen along with the dialog.
 */
package com.solrania.leamon.activity;

import android.app.Dialog;
import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {

	private final Dialog dialog;
	final BindDeviceActivity activity;

	DismissAndFinishListener(BindDeviceActivity bindDeviceActivity, Dialog dialog) {
		activity = bindDeviceActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
		activity.finish();
	}

}
