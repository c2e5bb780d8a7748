/*
 * Edits the user profile held by the UserProfile singleton. onCreate copies profile fields into
 * display strings, filling defaults where needed. Each row button opens an edit screen with
 * request codes 5 to 9, passing the row's current label text. onActivityResult stores the returned
 * values in those strings, and onResume copies them into the labels. Save parses the labels back
 * into userInfo, calls RequestManager.uploadAvatar and shows a progress dialog. saveReceiver
 * listens for the save-finish and save-fail broadcasts.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.entity.City;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

public class SetPersonalInfoActivity extends Activity implements
		OnClickListener {

	private ImageView backButton;
	private TextView saveButton;
	private TextView nameText;
	private Button nameButton;
	private TextView sexText;
	private Button sexButton;
	private TextView areaText;
	private Button areaButton;
	private TextView heightText;
	private Button heightButton;
	private TextView birthdayText;
	private Button birthdayButton;
	TextView toleranceText;
	private Button toleranceButton;

	private UserProfile userInfo;

	private String nameValue = "";
	private String sexValue = "";
	private String areaValue = "";
	private String heightValue = "";
	private String birthdayValue = "";
	String toleranceValue = "";

	private City cityEntity = new City();

	private boolean isDomestic;

	private BroadcastReceiver saveReceiver = new SaveResultReceiver(this);

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_personal_information_set);
		findViewById(R.id.top_bar).setBackgroundColor(ColorHelper.getColor(0));

		userInfo = UserProfile.getInstance();
		// The name shows userInfo.userName. Sex comes from userInfo.gender: 0 maps to male, any other
		// value to female. Saving writes back 0 or 1.
		nameValue = userInfo.userName;
		sexValue = userInfo.gender == 0 ? getString(R.string.male)
				: getString(R.string.female);
		// The literal text "null" marks an unset city or birthday and is replaced by a default,
		// for example "1970-01-01" for the birthday.
		areaValue = userInfo.city.equals("null") ? "北京 北京" : userInfo.city;
		// The cast truncates, so a stored 172.8 shows as "172".
		heightValue = (int) userInfo.height + "";
		birthdayValue = userInfo.birthday.equals("null") ? "1970-01-01"
				: userInfo.birthday;
		// A weightAccuracy of 0 shows "±3.0". Otherwise the float is appended, so 2.0 shows "±2.0".
		toleranceValue = userInfo.weightAccuracy == 0 ? "±3.0" : "±" + userInfo.weightAccuracy;

		// Picks which area screen opens and whether cityId and provinceId are filled when saving.
		isDomestic = ViewUtil.isChineseLocale(getApplicationContext());

		initViews();
		bindListeners();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.user_info_save_finish");
		filter.addAction("com.solrania.action.user_info_save_fail");
		// On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
		// from other apps are not delivered to it. Older versions use the overload without flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(saveReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(saveReceiver, filter);
		}
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		saveButton = (TextView) findViewById(2131165536);
		nameText = (TextView) findViewById(2131165496);
		nameButton = (Button) findViewById(R.id.btn_name);
		sexButton = (Button) findViewById(R.id.btn_sex);
		sexText = (TextView) findViewById(R.id.view_sex);
		areaButton = (Button) findViewById(R.id.btn_area);
		areaText = (TextView) findViewById(R.id.view_area);
		heightButton = (Button) findViewById(R.id.btn_height);
		heightText = (TextView) findViewById(R.id.view_height);
		birthdayButton = (Button) findViewById(R.id.btn_birthday);
		birthdayText = (TextView) findViewById(R.id.view_birthday);
		toleranceText = (TextView) findViewById(R.id.view_tolerance);
		toleranceButton = (Button) findViewById(R.id.btn_tolerance);

		// Spinner-style, indeterminate and cancellable by the user. It is shown when saving.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		sexButton.setOnClickListener(this);
		areaButton.setOnClickListener(this);
		sexButton.setOnClickListener(this);
		birthdayButton.setOnClickListener(this);
		heightButton.setOnClickListener(this);
		nameButton.setOnClickListener(this);
		toleranceButton.setOnClickListener(this);
	}

	/**
	 * Called from onResume, which runs after onActivityResult when an edit screen returns, so
	 * values returned by edit screens appear in the labels.
	 */
	private void refreshViews() {
		nameText.setText(nameValue);
		sexText.setText(sexValue);
		areaText.setText(areaValue);
		// The "cm" suffix is stripped again with indexOf("cm") by both save and the height button,
		// so both depend on this format.
		heightText.setText(heightValue + "cm");
		birthdayText.setText(birthdayValue);
		toleranceText.setText(toleranceValue);
	}

	public void showToleranceDialog() {
		// Reads the label so the dialog preselects the current value: "±1.0" selects the first
		// button, "±2.0" the second, and anything else, including "±3.0", the third.
		toleranceValue = toleranceText.getText().toString();
		final Dialog firstDialog = new Dialog(this, R.style.MyDialog);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.settings_personal_information_tolerance, null);
		RadioGroup group = (RadioGroup) layout
				.findViewById(R.id.tolerance_group);
		RadioButton b1 = (RadioButton) layout.findViewById(R.id.first);
		RadioButton b2 = (RadioButton) layout.findViewById(R.id.second);
		RadioButton b3 = (RadioButton) layout.findViewById(R.id.third);

		if (toleranceValue.equals("±1.0")) {
			b1.setChecked(true);
		} else if (toleranceValue.equals("±2.0")) {
			b2.setChecked(true);
		} else {
			b3.setChecked(true);
		}
		// The listener receives both this activity and the dialog.
		SetPersonalInfoRadioListener listener = new SetPersonalInfoRadioListener(
				this, firstDialog);
		group.setOnCheckedChangeListener(listener);
		firstDialog.setContentView(layout);
		firstDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as back from the height or birthday screen, leave the
		// stored values unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 6) {
				String str = data.getStringExtra("sex");
				sexValue = str;
			}
			if (requestCode == 5) {
				String str = data.getStringExtra("name");
				nameValue = str;
			}
			if (requestCode == 7) {
				Bundle b = data.getBundleExtra("bundle");
				areaValue = b.getString("location");
				// Stores the returned City, which is read on save when isDomestic is true.
				cityEntity = (City) b.getSerializable("cityEntity");
			}
			if (requestCode == 8) {
				Bundle b = data.getBundleExtra("bundle");
				heightValue = b.getInt("height") + "";
			}
			if (requestCode == 9) {
				Bundle b = data.getBundleExtra("bundle");
				int year = b.getInt("cp_year");
				int month = b.getInt("cp_month");
				int day = b.getInt("cp_day");
				// Uses the same format as the birthday screen, so 1990, 3, 7 becomes "1990-03-07".
				birthdayValue = year + "-" + String.format("%02d", month) + "-"
						+ String.format("%02d", day);
			}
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
		refreshViews();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(saveReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Calls RequestManager.queryUserInfo filtered by user_id, then closes. Edits are not
			// copied into userInfo on this path.
			RequestManager.queryUserInfo(getApplicationContext(), null,
					"user_id=?",
					new String[] { String.valueOf(userInfo.id) }, null, null,
					null);
			finish();
			break;
		// Save handler. It reads the label texts, which match the string fields once refreshViews
		// has run.
		case 2131165536:
			userInfo.userName = nameText.getText().toString().trim();
			// Gender is 0 when the label equals the localized male string, otherwise 1.
			userInfo.gender = sexText.getText().toString().equals(getString(R.string.male)) ? 0 : 1;
			userInfo.city = areaText.getText().toString().trim();

			String heightStr = heightText.getText().toString();
			// "172cm" becomes "172", which is parsed as 172.0.
			heightStr = heightStr.substring(0, heightStr.indexOf("cm"));
			userInfo.height = Float.parseFloat(heightStr);

			userInfo.birthday = birthdayText.getText().toString().trim();
			// For domestic users, cityId and provinceId take cityIndex and provinceId from
			// the City returned by the area screen. Otherwise both are 0.
			if (isDomestic) {
				userInfo.cityId = cityEntity.cityIndex;
				userInfo.provinceId = cityEntity.provinceId;
			} else {
				userInfo.cityId = 0;
				userInfo.provinceId = 0;
			}

			userInfo.city = areaText.getText().toString();

			String bmiStr = toleranceText.getText().toString();
			// Drops the leading "±", so "±2.0" stores 2.0.
			userInfo.weightAccuracy = Float.parseFloat(bmiStr.substring(1, bmiStr.length()));
			// The progress dialog uses the R.string.land_setingup message.
			RequestManager.uploadAvatar(null,this);
			progressDialog.setMessage(getString(R.string.land_setingup));
			progressDialog.show();
			break;
		case R.id.btn_name:
			// Request codes used: name 5, sex 6, area 7, height 8, birthday 9. onActivityResult
			// dispatches on these numbers.
			Intent intent = new Intent(this, ResetNameActivity.class);
			String name = nameText.getText().toString();
			intent.putExtra("name", name);
			startActivityForResult(intent, 5);
			break;

		case R.id.btn_sex:
			Intent i = new Intent(this, ResetSexActivity.class);
			String sex = sexText.getText().toString();
			i.putExtra("sex", sex);
			startActivityForResult(i, 6);
			break;

		case R.id.btn_area:
			// Both area screens receive the same "area" text and report back under request code 7.
			if (isDomestic) {
				Intent it = new Intent(this, ResetAreaActivity.class);
				String location = areaText.getText().toString();
				it.putExtra("area", location);
				startActivityForResult(it, 7);
			} else {
				Intent it = new Intent(this, ResetAreaForENActivity.class);
				String location = areaText.getText().toString();
				it.putExtra("area", location);
				startActivityForResult(it, 7);
			}
			break;

		case R.id.btn_height:
			String height = heightText.getText().toString();
			// The height screen receives digits only, for example "172".
			height = height.substring(0, height.indexOf("cm"));
			Intent in = new Intent(this, ResetHeightActivity.class);
			in.putExtra("height", height);
			startActivityForResult(in, 8);
			break;
		case R.id.btn_birthday:
			String date = birthdayText.getText().toString().trim();

			// Splits "1990-03-07" at the first and last hyphen into "1990", "03" and "07". The
			// label must contain two hyphens, which the defaults and the birthday result both
			// provide.
			String year = date.substring(0, date.indexOf("-"));
			String month = date.substring(date.indexOf("-") + 1,
					date.lastIndexOf("-"));
			String day = date.substring(date.lastIndexOf("-") + 1,
					date.length());

			Intent intent2 = new Intent(this, ResetBirthdayActivity.class);
			intent2.putExtra("birthday", birthdayText.getText().toString());
			Bundle b = new Bundle();
			b.putString("year", year);
			b.putString("month", month);
			b.putString("day", day);
			intent2.putExtra("bundle", b);
			startActivityForResult(intent2, 9);
			break;

		case R.id.btn_tolerance:
			// The tolerance value is chosen in a dialog on this screen instead of a separate
			// activity, so it uses no request code.
			this.showToleranceDialog();
			break;
		}

	}
}
