/*
 * Updates the forgot-password screen from broadcasts. The start action shows the progress dialog
 * and the failure action hides it. The success action switches the form to its reset step and then
 * hides the dialog.
 */
package com.solrania.leamon.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solrania.leamon.R;

class ForgetPassReceiver extends BroadcastReceiver {

	/**
	 * ==========================忘记密码信息==========================
	 */

	final ForgetPassActivity activity;

	ForgetPassReceiver(ForgetPassActivity forgetPassActivity) {
		activity = forgetPassActivity;
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {
		String ACTION = intent.getAction();
		if (ACTION.equals("com.solrania.action.forget_password_start")) {
			activity.progressDialog.show();
		}
		if (ACTION.equals("com.solrania.action.forget_password")) {
			activity.titleText.setVisibility(View.VISIBLE);
			activity.phoneInput.setVisibility(View.GONE);
			activity.submitButton.setText(activity
					.getString(R.string.str_reset));
			// Mode 1 marks the reset step: the phone field is hidden and the button now reads
			// reset.
			activity.mode = 1;
			 activity.progressDialog.dismiss();
		}
		if (ACTION.equals("com.solrania.action.forget_password_FAIL")) {
			activity.progressDialog.dismiss();
		}
	}

}
