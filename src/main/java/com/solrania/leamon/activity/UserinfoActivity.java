/*
 * Profile setup screen. Each row button opens a ProfilePickerPopup that reports back through
 * onResult or onResultWithEntity, and those calls write the chosen text into the row's TextView.
 * Save copies the texts into the UserProfile singleton, shows progressDialog and calls
 * RequestManager. onSaveSuccess then logs in, and onLoginChecked stores the avatar path,
 * broadcasts the finish action and closes the screen. saveReceiver listens for save finish and
 * fail broadcasts from onCreate until onDestroy.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.callback.ExtendedPanelCallback;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.entity.City;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.ViewUtil;
import com.solrania.leamon.view.ProfilePickerPopup;
import com.solrania.leamon.view.ResultCallback;
import com.umeng.analytics.MobclickAgent;

public class UserinfoActivity extends Activity implements View.OnClickListener,
		ExtendedPanelCallback, ResultCallback {
	private Button nicknameButton;
	private Button heightButton;
	private Button cityButton;
	private Button genderButton;
	private Button versionButton;
	public TextView saveView;
	private TextView nicknameView;
	private TextView heightView;
	private TextView cityView;
	private TextView genderView;
	TextView versionView;
	/**
	 * Snapshot of versionView's text, taken when the dialog opens, used to preselect a radio
	 * button.
	 */
	String versionText = "";
	/**
	 * True for a Chinese locale, which gets the city list picker; other locales get a free-text
	 * input.
	 */
	private boolean useCityList;
	private ProfilePickerPopup picker;
	public ProgressDialog progressDialog;
	private UserProfile userInfo;

	private BroadcastReceiver saveReceiver = new UserinfoReceiver(this);

	public void showVersionDialog() {
		versionText = versionView.getText().toString();
		final Dialog dialog = new Dialog(this, R.style.Dialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.version_dialog, null);
		RadioGroup group = (RadioGroup) layout
				.findViewById(R.id.bind_dialog_radiogroup);
		RadioButton one = (RadioButton) layout
				.findViewById(R.id.bind_dialog_radio_one);
		RadioButton two = (RadioButton) layout
				.findViewById(R.id.bind_dialog_radio_two);
		RadioButton other = (RadioButton) layout
				.findViewById(R.id.bind_dialog_radio_other);
		// "±1.0" checks the first button and "±2.0" the second. Any other text, including empty,
		// checks "other".
		if (versionText.equals("±1.0")) {
			one.setChecked(true);
		} else if (versionText.equals("±2.0")) {
			two.setChecked(true);
		} else {
			other.setChecked(true);
		}
		group.setOnCheckedChangeListener(new UserinfoRadioListener(this, dialog));
		dialog.setContentView(layout);
		dialog.show();
	}
	
	@Override
	public void onResult(String key, String value) {
		if (key.equals("date")) {
			setNickname(value);
		}
		if (key.equals("cm")) {
			setHeight(value);
		}
		if (key.equals("gender")) {
			setGender(value);
		}
	}

	@Override
	public void onResultWithEntity(String key, String value, City entity) {
		// The ids are copied before the key is checked, so they are stored whatever key arrives.
		userInfo.cityId = entity.cityIndex;
		userInfo.provinceId = entity.provinceId;
		if (key.equals("city")) {
			setCity(value);
		}
	}

	/**
	 * Re-enables save, writes userInfo.avatarFilePath into the user_head_image column, then broadcasts
	 * the finish action and closes.
	 */
	@Override
	public void onLoginChecked(boolean result) {
	    // The same steps run whatever result is passed.
	    this.saveView.setEnabled(true);
	    this.progressDialog.dismiss();
	    ContentValues cv = new ContentValues();
		cv.put("user_head_image", userInfo.avatarFilePath);
		RequestManager.updateUserInfo(this, cv, "user_id=?", new String[] {UserProfile.getInstance().id+""});
	    Intent intent = new Intent("com.solrania.action.restiger_finish");
	    sendBroadcast(intent);
		finish();
	}

	@Override
	public void onOperationFailed(String message){
	}

	@Override
	public void onSaveSuccess() {

		// Logging in with this activity as the callback leads to onLoginChecked.
		RequestManager.login(this, this);
	}

	public void setNickname(String name) {
		nicknameView.setText(name);
	}

	public void setHeight(String height) {
		// Save strips this suffix again. Example: "170" is shown as "170cm".
		heightView.setText(height + "cm");
	}

	@Override
	public void onLoginStart() {
	}

	@Override
	public void onIdle() {
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onRequestFailed() {
	}

	@Override
	public void onCancelled() {
	}

	@Override
	public void onUploadStart() {
	}

	@Override
	public void onBindProgress() {
	}

	@Override
	public void onTimeout() {
	}

	@Override
	public void onSyncSuccess() {
	}

	@Override
	public void onSaveFailure() {
		// Only the dialog is closed. The typed values stay in the views and in userInfo for
		// another save.
		progressDialog.dismiss();
	}

	public void setGender(String gender) {
		genderView.setText(gender);
	}

	public void setCity(String city) {
		cityView.setText(city);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_nickbtn:
			// Each click builds a new popup anchored at saveView. The listener is attached after
			// show and setup.
			picker = new ProfilePickerPopup(getApplicationContext(), saveView);
			picker.setLayoutRes(R.layout.pop_date_picker);
			picker.show();
			picker.setupDatePicker(nicknameView.getText().toString().trim());
			picker.setListener(this);
			break;
		case R.id.user_heightbtn:
			picker = new ProfilePickerPopup(getApplicationContext(), saveView);
			picker.setLayoutRes(R.layout.pop_picker);
			picker.show();
			picker.setupHeightPicker("cm", heightView.getText().toString().trim());
			picker.setListener(this);
			break;
		case R.id.user_citybtn:
			picker = new ProfilePickerPopup(getApplicationContext(), saveView);
			if (useCityList) {
				picker.setLayoutRes(R.layout.pop_city_picker);
				picker.show();
				picker.setupCityPicker("city", cityView.getText().toString().trim());
			} else {
				picker.setLayoutRes(R.layout.pop_text_input);
				picker.show();
				picker.setupTextInput("city", cityView.getText().toString().trim());
			}
			picker.setListener(this);
			break;
		case R.id.user_genderbtn:
			picker = new ProfilePickerPopup(getApplicationContext(), saveView);
			picker.setLayoutRes(R.layout.pop_gender_picker);
			picker.show();
			picker.setupGenderPicker("gender", genderView.getText().toString().trim());
			picker.setListener(this);
			break;
		case R.id.userinprogresssavebtn:
			// Text equal to R.string.male stores 0, and anything else stores 1.
			userInfo.gender = genderView.getText().toString().equals(getString(R.string.male)) ? 0
					: 1;
			userInfo.city = cityView.getText().toString().trim();
			// Parses the text before "cm". Example: "170cm" gives 170.0. Text without "cm" makes
			// indexOf return -1, and substring then throws.
			userInfo.height = Float.parseFloat(heightView.getText().toString().substring(0, heightView.getText().toString().indexOf("cm")));
			userInfo.birthday = nicknameView.getText().toString().trim();
			String st = versionView.getText().toString();
			// skip the leading "±" sign
			userInfo.weightAccuracy = Float.parseFloat(st.substring(1,st.length()));
			progressDialog.show();
			// Login types 1 and 2 go through uploadAvatar with no bitmap first. All others
			// register directly.
			if(userInfo.loginType ==1||userInfo.loginType ==2 ){
				RequestManager.uploadAvatar(null,this);
			}else{
			RequestManager.register(this, this);
			}
			break;
		case R.id.bind_dialog_select_version:
			showVersionDialog();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo);
		userInfo = UserProfile.getInstance();

		findViewById(R.id.userinprogressnavlayout).setBackgroundColor(
				ColorHelper.getColor(0));
		nicknameButton = (Button) findViewById(R.id.user_nickbtn);
		heightButton = (Button) findViewById(R.id.user_heightbtn);
		cityButton = (Button) findViewById(R.id.user_citybtn);
		genderButton = (Button) findViewById(R.id.user_genderbtn);
		heightView = (TextView) findViewById(R.id.user_height);
		nicknameView = (TextView) findViewById(R.id.user_nick);
		cityView = (TextView) findViewById(R.id.user_city);
		genderView = (TextView) findViewById(R.id.user_gender);
		versionView = (TextView) findViewById(R.id.bind_dialog_version_textview);
		versionButton = (Button) findViewById(R.id.bind_dialog_select_version);
		saveView = (TextView) findViewById(R.id.userinprogresssavebtn);
		nicknameButton.setOnClickListener(this);
		heightButton.setOnClickListener(this);
		cityButton.setOnClickListener(this);
		genderButton.setOnClickListener(this);
		saveView.setOnClickListener(this);
		versionButton.setOnClickListener(this);
		cityView.setText(userInfo.city);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.in_progress_text));
		// Cancelable, so the user can dismiss the dialog while the request is still running.
		progressDialog.setCancelable(true);

		useCityList = ViewUtil.isChineseLocale(getApplicationContext());

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.user_info_save_finish");
		filter.addAction("com.solrania.action.user_info_save_fail");
		// RECEIVER_NOT_EXPORTED exists only from API 33, so older versions use the two-argument
		// overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(saveReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(saveReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate; the receiver would otherwise outlive the activity.
		unregisterReceiver(saveReceiver);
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

}
