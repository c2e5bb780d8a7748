/*
 * Lets the user choose a weight accuracy of 0.5, 1, 2 or 3 kg from a radio group. onCreate checks
 * the button that matches the shared UserProfile's weightAccuracy, and each later change writes
 * the new value to that profile and saves it through RequestManager using the application context.
 * The back image closes the screen.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.solrania.leamon.R;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.theme.ColorHelper;

public class CustomWeightActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private UserProfile userInfo;
	private RadioGroup customRadioGroup;
	private ImageView backImage;
	private Context context;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.deviation_0_5kg:
			// Each option changes the shared UserProfile instance and saves at once. An unknown id
			// changes nothing.
			userInfo.weightAccuracy = 0.5F;
			RequestManager.saveUserInfo(context);
			break;
		case R.id.deviation_1kg:
			userInfo.weightAccuracy = 1F;
			RequestManager.saveUserInfo(context);
			break;
		case R.id.deviation_2kg:
			userInfo.weightAccuracy = 2F;
			RequestManager.saveUserInfo(context);
			break;
		case R.id.deviation_3kg:
			userInfo.weightAccuracy = 3F;
			RequestManager.saveUserInfo(context);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_weight);
		// Kept for RequestManager.saveUserInfo in the checked-change callback.
		context = this.getApplicationContext();
		userInfo = UserProfile.getInstance();
		View view = this.findViewById(R.id.title_content);
		view.setBackgroundColor(ColorHelper.getColor(0));
		customRadioGroup = (RadioGroup) findViewById(R.id.custom_radio_group);
		backImage = (ImageView) findViewById(R.id.back);
		// Exact float comparisons work here because 0.5, 1, 2 and 3 are stored exactly, and
		// onCheckedChanged writes only these values. Any other stored value leaves no button
		// checked.
		if (userInfo.weightAccuracy == 0.5F) {
			customRadioGroup.check(R.id.deviation_0_5kg);
		} else if (userInfo.weightAccuracy == 1F) {
			customRadioGroup.check(R.id.deviation_1kg);
		} else if (userInfo.weightAccuracy == 2F) {
			customRadioGroup.check(R.id.deviation_2kg);
		} else if (userInfo.weightAccuracy == 3F) {
			customRadioGroup.check(R.id.deviation_3kg);
		}
		// Attached after the initial check, so restoring the saved choice does not fire
		// onCheckedChanged and trigger a save.
		customRadioGroup.setOnCheckedChangeListener(this);
		backImage.setOnClickListener(this);
	}
}
