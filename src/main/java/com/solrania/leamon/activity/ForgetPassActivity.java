/*
 * Shows a form where the user enters a phone number to recover a forgotten password. Submitting
 * trims and validates the number, then hands it to RequestManager.forgetPassword. The outcome
 * comes back as broadcasts to a ForgetPassReceiver that holds this activity. That receiver listens
 * for three forget-password actions and is registered in onCreate and unregistered in onDestroy.
 * When mode is not 0, the submit button just closes the screen.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.InputValidator;
import com.umeng.analytics.MobclickAgent;

public class ForgetPassActivity extends Activity implements View.OnClickListener{
	int mode = 0;//0 手机号忘记密码,其他值关闭当前界面
	EditText phoneInput;
	Button submitButton;
	TextView titleText;
	private ImageView backButton;
	ProgressDialog progressDialog;
	

	/**
	 * The receiver is built when the field is initialised, with this activity passed in. It is
	 * registered only in onCreate, so it hears broadcasts only between onCreate and onDestroy.
	 */
	private BroadcastReceiver receiver = new ForgetPassReceiver(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_get_veri_code:
			if (mode == 0) {
					String phoneStr = phoneInput.getText().toString().trim();
					// An invalid number stops here and no request is sent. The trimmed string is
					// what gets both checked and sent.
					boolean isValid = InputValidator.validatePhone(getApplicationContext(), phoneStr);
					if (isValid) {
						RequestManager.forgetPassword(getApplicationContext(),phoneStr);
					}
			}else {
				finish();
			}
			break;
		case R.id.reg_header_back:
			finish();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.connon_get_veri_code);
		findViewById(R.id.get_veri_code_header_layout).setBackgroundColor(ColorHelper.getColor(0));
		titleText = (TextView)findViewById(R.id.get_veri_code_title_text);
		phoneInput = (EditText)findViewById(R.id.get_veri_code_edittext);
		submitButton = (Button)findViewById(R.id.common_get_veri_code);
		backButton = (ImageView)findViewById(R.id.reg_header_back);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The dialog is created and given its loading message here but is not shown by this class.
		// It is package-visible, like the other view fields.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.Public_tip_loading_data));
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.solrania.action.forget_password_start");
		intentFilter.addAction("com.solrania.action.forget_password");
		intentFilter.addAction("com.solrania.action.forget_password_FAIL");
		// This registration must be paired with unregisterReceiver in onDestroy, or Android
		// reports a leaked receiver when the activity is destroyed.
		registerReceiver(receiver, intentFilter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics expects onPause and onResume calls in pairs to time each visit to the
		// page.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
