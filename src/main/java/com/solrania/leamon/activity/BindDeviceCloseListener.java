/*
 * Click handler that dismisses the given dialog, then finishes BindDeviceActivity, so both close
 * with one tap.
 */
package com.solrania.leamon.activity;

import android.app.Dialog;
import android.view.View;

class BindDeviceCloseListener implements View.OnClickListener {
	final BindDeviceActivity activity;
	private final Dialog dialog;

	BindDeviceCloseListener(BindDeviceActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// 退出dialog和这个界面
		dialog.dismiss();
		activity.finish();
	}
}
