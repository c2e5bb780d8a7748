/*
 * Shows a height picker wheel from 140 to 240 cm, seeded from the "height" string extra. It
 * returns the chosen centimetres as an int in a "bundle" extra. The label is refreshed from the
 * wheel position in onStart, and the wheel has a ResetHeightListener attached.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.wheelview.NumericWheelAdapter;
import com.solrania.leamon.wheelview.WheelView;
import com.umeng.analytics.MobclickAgent;

public class ResetHeightActivity extends Activity implements OnClickListener {

	private WheelView heightWheel;
	private TextView confirmButton;
	private ImageView backButton;
	private TextView heightText;
	private String heightValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rest_reset_height);
		findViewById(R.id.top_bar).setBackgroundColor(ColorHelper.getColor(0));

		heightWheel = (WheelView) findViewById(R.id.heightWheel);
		confirmButton = (TextView) findViewById(R.id.btn_right);
		backButton = (ImageView) findViewById(R.id.btn_back);
		heightText = (TextView) findViewById(2131165516);
		heightValue = getIntent().getStringExtra("height");
		// An empty extra counts as 0. Otherwise the text is parsed as a float, so "170" becomes
		// 170.0.
		float height = heightValue.equals("") ? 0 : Float.parseFloat(heightValue);
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		heightWheel.setCyclic(false);// 是否循环滚动
		heightWheel.setAdapter(new NumericWheelAdapter(140, 240));// 设置高度数组140--240
		// The wheel index is the height minus 140, so 170 cm becomes index 30. An empty value
		// selects index 0, which is 140 cm.
		int curHeight = heightValue.equals("") ? 0 : (int) height - 140;
		heightWheel.setCurrentItem(curHeight);

		heightWheel.addChangingListener(new ResetHeightListener(this));
	}

	@Override
	protected void onStart() {
		// The label is rebuilt from the wheel on each start, not from heightValue, so it always
		// matches the current wheel position.
		updateHeightText();
		super.onStart();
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

	final void updateHeightText() {
		// Index 30 displays "170 cm".
		heightText.setText(String.valueOf((heightWheel.getCurrentItem() + 140))
				+ " cm");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			Intent intent = new Intent(this, PersonalInformationActivity.class);
			Bundle b = new Bundle();
			// The int key "height" is read by SetPersonalInfoActivity for request code 8. Back
			// finishes without a result, so the caller's value is kept.
			b.putInt("height", heightWheel.getCurrentItem() + 140);
			intent.putExtra("bundle", b);
			setResult(RESULT_OK, intent);
			break;
		default:
			break;
		}
		finish();
	}
}
