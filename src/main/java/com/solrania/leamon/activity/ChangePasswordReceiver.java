/*
 * Drives the change-password screen from broadcasts. A start action shows the progress dialog, a
 * failure hides it, and a result hides it after a toast. Only the exact success text closes the
 * activity; any other message is shown to the user as it stands.
 */
package com.solrania.leamon.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrania.leamon.R;
import com.solrania.leamon.util.ViewUtil;

class ChangePasswordReceiver extends BroadcastReceiver {

	/**
	 * =====================================================================
	 * ==========================修改密码广播接收==============================
	 * =====================================================================
	 */
	final ChangePasswordActivity activity;

	ChangePasswordReceiver(ChangePasswordActivity changePasswordActivity) {
		activity = changePasswordActivity;
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {
		String ACTION = intent.getAction();
		if (ACTION.equals("com.solrania.action.update_password")) {
			// The result must carry a bundle with a msg string, or the equals call below throws a
			// NullPointerException.
			Bundle bundle = intent.getBundleExtra("bundle");
			String msg = bundle.getString("msg");
			if (msg.equals("change-pass-sucess")) {
				ViewUtil.showToast(
						activity.getString(R.string.change_success),
						activity);
				activity.finish();
			} else {
				ViewUtil.showToast(msg, activity);
			}
			activity.progressDialog.dismiss();
		}
		if (ACTION.equals("com.solrania.action.update_password_start")) {
			activity.progressDialog.show();
		}
		if (ACTION.equals("com.solrania.action.update_password_fail")) {
			activity.progressDialog.dismiss();
		}
	}

}
