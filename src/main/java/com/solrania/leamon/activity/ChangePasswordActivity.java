/*
 * Lets the signed-in user change their password. The submit button checks the three fields
 * locally, and only then sends the change request through RequestManager. The start, success and
 * failure of the request come back as broadcasts to a ChangePasswordReceiver that is registered in
 * onCreate and unregistered in onDestroy. progressDialog is set up with a wait message, but
 * nothing in this class shows it.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

public class ChangePasswordActivity extends Activity implements View.OnClickListener {

	private EditText oldPasswordEdit;

	private EditText newPasswordEdit;

	private EditText confirmPasswordEdit;

	private ImageView backButton;

	private TextView submitButton;

	private String oldPassword;

	private String newPassword;

	private String confirmPassword;

	private UserProfile user;

	ProgressDialog progressDialog;

	private BroadcastReceiver receiver = new ChangePasswordReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_layout);
		findViewById(R.id.toolbar).setBackgroundColor(ColorHelper.getColor(0));

		user = UserProfile.getInstance();

		oldPasswordEdit = (EditText) findViewById(R.id.old_password_edit);
		newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
		confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_edit);

		backButton = (ImageView) findViewById(R.id.toolbar_back);
		submitButton = (TextView) findViewById(R.id.right_btn);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.prompt_please_wait));

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.update_password");
		filter.addAction("com.solrania.action.update_password_start");
		filter.addAction("com.solrania.action.update_password_fail");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_back:
			finish();
			break;
		case R.id.right_btn:

			// Each field is trimmed first, so a value made only of spaces counts as empty.
			oldPassword = oldPasswordEdit.getText().toString().trim();
			newPassword = newPasswordEdit.getText().toString().trim();
			confirmPassword = confirmPasswordEdit.getText().toString().trim();

			// The checks run in order, and only the first one that fails shows a toast. The order
			// is: old password present, new password present and at least 6 characters,
			// confirmation present and at least 6 characters, and then the two new values equal.
			// For example, a new password of abc123 with confirmation abc124 passes the length
			// checks and stops at the mismatch.
			if (oldPassword.equals("")) {
				ViewUtil.showToast(getString(R.string.prompt_enter_old_password), this);
			} else if (newPassword.equals("")) {
				ViewUtil.showToast(getString(R.string.prompt_enter_new_password), this);
			} else if (newPassword.length() < 6) {
				ViewUtil.showToast(getString(R.string.prompt_password_too_short),this);
			} else if (confirmPassword.equals("")) {
				ViewUtil.showToast(getString(R.string.prompt_enter_confirm_password), this);
			} else if (confirmPassword.length() < 6) {
				ViewUtil.showToast(getString(R.string.prompt_password_too_short), this);
			} else if (!newPassword.equals(confirmPassword)) {
				ViewUtil.showToast(getString(R.string.prompt_password_mismatch), this);
			} else {
				// Sent with the application context; the outcome arrives later through the
				// registered broadcasts, not as a return value.
				RequestManager.changePassword(getApplicationContext(), oldPassword, newPassword, confirmPassword);
			}
			break;
		}
	}

}
