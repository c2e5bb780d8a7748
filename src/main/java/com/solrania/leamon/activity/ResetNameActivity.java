/*
 * Edits the nickname, prefilled from the "name" extra. A timer task shows the keyboard 500 ms
 * after creation. Any click hides the keyboard. Confirm returns the trimmed text only if
 * InputValidator.validateNickname accepts it. Back returns the unchanged starting name with
 * RESULT_OK.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.InputValidator;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class ResetNameActivity extends Activity implements OnClickListener {

	private ImageView backButton;
	private TextView confirmButton;

	EditText nameEdit;
	private String name;
	private Intent intent;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rest_reset_name);
		findViewById(R.id.top_bar).setBackgroundColor(ColorHelper.getColor(0));
		nameEdit = (EditText) findViewById(R.id.name_edit);
		confirmButton = (TextView) findViewById(R.id.btn_right);
		backButton = (ImageView) findViewById(R.id.btn_back);
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		intent = getIntent();
		name = intent.getStringExtra("name");
		nameEdit.setText(name);
		timer = new Timer();
		// The Timer runs ShowKeyboardTask once on its own thread after 500 ms. onDestroy cancels
		// the timer.
		timer.schedule(new ShowKeyboardTask(this), 500);
	}

	@Override
	protected void onDestroy() {
		// Cancelling drops the keyboard task if it is still pending when the screen closes within
		// the 500 ms.
		timer.cancel();
		super.onDestroy();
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
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus can return null when no view holds focus, so the keyboard is hidden only
		// when there is a focused window token.
		if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		switch (v.getId()) {
		case R.id.btn_right:
			// On failed validation the method returns early, leaving the screen open with no
			// result set. On success, "  Amy " is stored as "Amy".
			if ((InputValidator.validateNickname(getApplicationContext(),
					nameEdit.getText().toString().trim())))
				name = nameEdit.getText().toString().trim();
			else
				return;
			break;
		default:
			break;
		}
		// Back also reaches this point with name still holding the extra's value. The caller gets
		// the original name with RESULT_OK rather than a cancel.
		Intent intent = new Intent(this, PersonalInformationActivity.class);
		intent.putExtra("name", name);
		setResult(RESULT_OK, intent);
		finish();
	}

}
