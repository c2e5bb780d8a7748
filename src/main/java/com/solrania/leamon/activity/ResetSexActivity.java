/*
 * Lets the user choose sex from two radio buttons and returns the choice at once. The incoming
 * "sex" extra is compared with the localized male string to pre-check a button. Tapping either
 * radio button sets the result string and finishes. There is no separate confirm step.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrania.leamon.R;
import com.solrania.leamon.theme.ColorHelper;
import com.umeng.analytics.MobclickAgent;

public class ResetSexActivity extends Activity implements OnClickListener,
		OnCheckedChangeListener {

	public RadioGroup sexGroup;
	public RadioButton maleButton, femaleButton;

	Intent intent;
	String sex;

	boolean dirty = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rest_reset_sex);
		findViewById(R.id.top_bar).setBackgroundColor(ColorHelper.getColor(0));

		sexGroup = (RadioGroup) findViewById(R.id.sex_group);
		maleButton = (RadioButton) findViewById(R.id.sex_male);
		maleButton.setOnClickListener(this);
		femaleButton = (RadioButton) findViewById(R.id.sex_female);
		femaleButton.setOnClickListener(this);

		intent = getIntent();
		sex = intent.getStringExtra("sex");
		// Any value that differs from the male string, including the female string, checks the
		// female button.
		if (sex.equals(getString(R.string.male))) {
			sexGroup.check(R.id.sex_male);
		} else {
			sexGroup.check(R.id.sex_female);
		}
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
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {

		case R.id.sex_male:

			break;

		case R.id.sex_female:

			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each case stores the localized string rather than a code. SetPersonalInfoActivity later
		// maps that string to gender 0 (male) or 1.
		switch (v.getId()) {
		case R.id.sex_male:
			sex = getString(R.string.male);
			break;
		case R.id.sex_female:
			sex = getString(R.string.female);
			break;

		default:
			break;
		}
		// The "sex" extra is read by SetPersonalInfoActivity for request code 6.
		Intent intent = new Intent(this, PersonalInformationActivity.class);
		intent.putExtra("sex", sex);
		setResult(RESULT_OK, intent);
		finish();
	}

}
