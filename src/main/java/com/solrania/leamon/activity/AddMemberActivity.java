/*
 * Edit form for a member record. onCreate turns the member and the user profile into display
 * strings, and onClick opens sub-screens whose results come back through onActivityResult. Saving
 * reads the views back into member, parsing height, birthday and weight out of their display text.
 * It then calls RequestManager.addMember or saveMemberInfo, with this activity as the
 * StatusCallback. onSidReceived stores a received id and sends the full info, and onSaveSuccess
 * updates the local row, broadcasts the member and closes. progressDialog is shown for each
 * request and dismissed by onError, onSaveFailed and onSaveSuccess.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.R;
import com.solrania.leamon.callback.StatusCallback;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.entity.City;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.theme.ColorHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

/**
 * Adds or edits a member with friendType 4. With no "child" bundle a new FriendInfo is created
 * (friendId 0, so the save adds it). Otherwise the member is reloaded from the store by id, and the
 * save updates it.
 */
public class AddMemberActivity extends Activity implements View.OnClickListener, StatusCallback {

	private ImageView backButton;
	private TextView saveButton;
	private TextView nameText;
	private TextView sexText;
	private TextView areaText;
	private TextView heightText;
	private TextView birthdayText;
	TextView weightText;
	private Button nameButton;
	private Button sexButton;
	private Button areaButton;
	private Button heightButton;
	private Button birthdayButton;
	private Button weightButton;
	private AlertDialog alertDialog;
	private ProgressDialog progressDialog;
	private FriendInfo member;

	/**
	 * Display strings copied into the views by refreshViews; heightValue holds only the number,
	 * without the "cm" unit.
	 */
	private String nameValue = "";
	private String sexValue = "";
	private String areaValue = "";
	private String heightValue = "";
	private String birthdayValue = "";
	/**
	 * Either "add" or "update"; onSaveSuccess sends it in the broadcast bundle under "state".
	 */
	private String saveAction = "add";
	String weightValue = "";
	/**
	 * City from the area screen result (request code 7).
	 */
	private City selectedCity = new City();

	private UserProfile appData;

	/**
	 * The "cm" suffix is appended here, e.g. "160" becomes "160cm". Saving and the height button
	 * both cut the text at indexOf("cm"), so the suffix must stay.
	 */
	private void refreshViews() {
		nameText.setText(nameValue);
		sexText.setText(sexValue);
		areaText.setText(areaValue);
		heightText.setText(String.valueOf(heightValue) + "cm");
		birthdayText.setText(birthdayValue);
		weightText.setText(weightValue);
	}

	private void setClickListeners() {
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		sexButton.setOnClickListener(this);
		areaButton.setEnabled(false);
		sexButton.setOnClickListener(this);
		birthdayButton.setOnClickListener(this);
		heightButton.setOnClickListener(this);
		nameButton.setOnClickListener(this);
		weightButton.setOnClickListener(this);
	}

	/**
	 * Fills every view field, so it must run before setClickListeners and refreshViews.
	 */
	private void initViews() {
		View titleLayout = findViewById(R.id.titleLayout);
		TextView titleText = (TextView) titleLayout.findViewById(R.id.titleText);
		titleText.setText(getString(R.string.add_user));
		backButton = (ImageView) findViewById(R.id.backButton);
		saveButton = (TextView) findViewById(R.id.saveButton);
		nameText = (TextView) findViewById(R.id.nameText);
		nameButton = (Button) findViewById(R.id.resetNameButton);
		sexButton = (Button) findViewById(R.id.resetSexButton);
		sexText = (TextView) findViewById(R.id.sexText);
		areaButton = (Button) findViewById(R.id.resetAreaButton);
		areaText = (TextView) findViewById(R.id.areaText);
		heightButton = (Button) findViewById(R.id.resetHeightButton);
		heightText = (TextView) findViewById(R.id.heightText);
		birthdayButton = (Button) findViewById(R.id.resetBirthdayButton);
		birthdayText = (TextView) findViewById(R.id.birthdayText);
		weightText = (TextView) findViewById(R.id.weightText);
		weightButton = (Button) findViewById(R.id.resetWeightButton);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
	}

	/**
	 * The current label decides which radio button starts checked, and the dialog is passed to the
	 * change listener along with this activity.
	 */
	public void showWeightDialog() {
		weightValue = weightText.getText().toString();
		Dialog gridDialog = new Dialog(this, R.style.my_dialog_theme);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_with_radio_button_member_weight, null);
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
		RadioButton level_1 = (RadioButton) view.findViewById(R.id.level_1);
		RadioButton level_2 = (RadioButton) view.findViewById(R.id.level_2);
		RadioButton level_3 = (RadioButton) view.findViewById(R.id.level_3);

		// These labels must match onCreate's prefix + member.offsetWeight format, e.g. 2.0f gives
		// prefix + "2.0". Any other value checks level 3.
		if (weightValue.equals("\2611.0"))
			level_1.setChecked(true);
		else if (weightValue.equals("\2612.0"))
			level_2.setChecked(true);
		else
			level_3.setChecked(true);

		radioGroup.setOnCheckedChangeListener(new MemberLevelChangeListener(this, gridDialog));
		gridDialog.setContentView(view);
		gridDialog.show();
	}

	/**
	 * The received id is set on member before the local insert, so the stored row and the
	 * following saveMemberInfo both carry it.
	 */
	@Override
	public void onSidReceived(int userId) {
		member.friendId = userId;
		FriendInfoFacade.insertFriend(getApplicationContext(), member);
		RequestManager.saveMemberInfo(getApplicationContext(),
				member, this);
	}

	@Override
	public void onError() {
		progressDialog.dismiss();

	}

	@Override
	public void showLoading() {
		// The guard keeps a second call from showing the dialog again while it is already up; the
		// message is set to the saving text either way.
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage(getString(R.string.saving_friend_info));
			progressDialog.show();
		}

	}

	@Override
	public void onSaveFailed() {
		progressDialog.dismiss();
	}

	@Override
	public void onSaveSuccess() {
		progressDialog.dismiss();
		// The local row is updated before the broadcast. MyApplication.currentFriend is swapped
		// for the edited object only when its friendId matches. The broadcast carries the member
		// under "child" and saveAction under "state".
		FriendInfoFacade.updateFriendInfo(getApplicationContext(), member);

		Bundle bundle = new Bundle();
		bundle.putSerializable("child", member);
		bundle.putString("state", saveAction);

		if (MyApplication.currentFriend.friendId == member.friendId)
			MyApplication.currentFriend = member;

		Intent intent = new Intent("com.solrania.action.user_info_save_finish");
		intent.putExtra("bundle", bundle);
		sendBroadcast(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A result other than RESULT_OK leaves every value unchanged. The new values reach the
		// views through refreshViews when onResume runs after this call.
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes match onClick: 5 name, 6 sex, 7 area, 8 height, 9 birthday.
		if (resultCode == RESULT_OK) {
			if (requestCode == 6)
				sexValue = data.getStringExtra("sex");

			if (requestCode == 5)
				nameValue = data.getStringExtra("name").toString();

			if (requestCode == 7) {
				Bundle bundle = data.getBundleExtra("bundle");
				areaValue = bundle.getString("location");
				selectedCity = (City) bundle.getSerializable("cityEntity");
			}
			if (requestCode == 8) {
				Bundle bundle = data.getBundleExtra("bundle");
				heightValue = new StringBuilder(String.valueOf(
						bundle.getInt("height"))).toString();
			}

			if (requestCode == 9) {
				Bundle bundle = data.getBundleExtra("bundle");
				int year = bundle.getInt("cp_year");
				int month = bundle.getInt("cp_month");
				int day = bundle.getInt("cp_day");
				// Month and day are zero-padded, e.g. year 1990, month 3, day 7 gives
				// "1990-03-07".
				birthdayValue = new StringBuilder(String.valueOf(year)).append(
						"-").append(String.format("%02d", new Object[] { month }))
						.append("-").append(String.format("%02d", new Object[] { day })).toString();
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;

		case R.id.saveButton:

			// An empty or blank name shows an alert and nothing is saved or sent.
			String name = nameText.getText().toString().trim();
			if (name.equals("")) {
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
				alertBuilder.setMessage(getString(R.string.name_must_be_full));
				alertBuilder.setTitle(getString(R.string.notice));
				alertBuilder.setPositiveButton(getString(R.string.confirm),
						new AddMemberDismissListener(this));
				alertDialog = alertBuilder.create();
				alertDialog.show();
			} else {
				member.userId = appData.id;
				member.friendName = name;
				// Only text equal to the male label gives 0; any other text gives 1.
				member.sex = (sexText.getText().toString().equals(getString(R.string.sex_male))) ? 0 : 1;
				member.area = areaText.getText().toString().trim();

				String heightString = heightText.getText().toString();
				// E.g. "172cm" yields "172", parsed to 172.0f; the text must contain "cm", or
				// substring throws.
				String value = heightString.substring(0, heightString.indexOf("cm"));
				member.height = Float.parseFloat(value);

				member.birthday = birthdayText.getText().toString().trim();
				// The text is split on "-", and age is the current calendar year minus the year
				// read back from the calendar set from those parts, with no month or day
				// comparison.
				String[] parts = member.birthday.split("-");
				Calendar calendar = Calendar.getInstance();
				calendar.set(Integer.parseInt(parts[0]), Integer
						.parseInt(parts[1]), Integer.parseInt(parts[2]));
				int age1 = calendar.get(Calendar.YEAR);
				calendar.setTimeInMillis(System.currentTimeMillis());
				int age2 = calendar.get(Calendar.YEAR);
				member.age = age2 - age1;
				member.friendType = 4;

				// the weight label starts with a "±" sign
				String weightString = weightText.getText().toString();
				// Dropping the first character turns the sign followed by "2.0" into "2.0", parsed
				// to 2.0f.
				String weight = weightString.substring(1, weightString.length());
				member.offsetWeight = Float.parseFloat(weight);

				// friendId 0 means the server has not assigned an id yet, so the member is added.
				// Otherwise it is updated.
				if (member.friendId == 0) {
					saveAction = "add";
					progressDialog.setMessage(getString(R.string.adding_friend_info));
					progressDialog.show();
					RequestManager.addMember(
							getApplicationContext(), member, this);
				} else {
					progressDialog.setMessage(getString(R.string.saving_friend_info));
					progressDialog.show();
					saveAction = "update";
					RequestManager.saveMemberInfo(
							getApplicationContext(), member, this);
				}
			}

			break;

		case R.id.resetNameButton:
			intent = new Intent(this, ResetNameActivity.class);
			intent.putExtra("name", nameText.getText().toString());
			startActivityForResult(intent, 5);
			break;

		case R.id.resetSexButton:
			intent = new Intent(this, ResetSexActivity.class);
			intent.putExtra("sex", sexText.getText().toString());
			startActivityForResult(intent, 6);
			break;

		case R.id.resetAreaButton:
			intent = new Intent(this, ResetAreaActivity.class);
			intent.putExtra("area", areaText.getText().toString());
			startActivityForResult(intent, 7);
			break;

		case R.id.resetHeightButton:
			String height = heightText.getText().toString();
			// E.g. "160cm" is sent as "160".
			height = height.substring(0, height.indexOf("cm"));
			intent = new Intent(this, ResetHeightActivity.class);
			intent.putExtra("height", height);
			startActivityForResult(intent, 8);
			break;

		case R.id.resetBirthdayButton:
			String birthday = birthdayText.getText().toString().trim();
			// The text is split at its first and last dash, e.g. "1970-01-01" gives "1970", "01"
			// and "01". With no dash, indexOf returns -1 and substring throws.
			String year = birthday.substring(0, birthday.indexOf("-"));
			String month = birthday.substring(birthday.indexOf("-") + 1, birthday.lastIndexOf("-"));
			String day = birthday.substring(birthday.lastIndexOf("-") + 1, birthday.length());
			intent = new Intent(this, ResetBirthdayActivity.class);
			intent.putExtra("birthday", birthdayText.getText().toString());

			Bundle bundle = new Bundle();
			bundle.putString("year", year);
			bundle.putString("month", month);
			bundle.putString("day", day);
			intent.putExtra("bundle", bundle);
			startActivityForResult(intent, 9);
			break;

		case R.id.resetWeightButton:
			showWeightDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_friend);

		View view = findViewById(R.id.titleLayout);
		view.setBackgroundColor(ColorHelper.getColor(0));
		appData = UserProfile.getInstance();
		// When editing, the member is read again from the store by friend_id, so the form shows
		// the stored fields rather than those of the passed object.
		Bundle bundle = getIntent().getBundleExtra("child");
		if (bundle == null)
			member = new FriendInfo();
		else {
			member = (FriendInfo) bundle.getSerializable("childInfo");
			member = FriendInfoFacade.queryFriend(getApplicationContext(),
					null, "friend_id=?", new String[] { member.friendId + "" },
					null, null, null);
		}
		nameValue = member.friendName;
		sexValue = (member.sex == 0) ? getString(R.string.sex_male) : getString(R.string.sex_female);
		// The area comes from the user profile's city, not from member.area, and a fixed default
		// is used when that city is "null" or empty.
		areaValue = (appData.city.equals("null") || appData.city.equals("")) ? "\u5317\u4eac \u5317\u4eac" : appData.city;
		// A height of 0 shows 160; any other height is cut to an int, e.g. 172.6f gives "172".
		heightValue = (member.height == 0.0f) ? "160" : new StringBuilder(String.valueOf((int) member.height)).toString();
		birthdayValue = (member.birthday.equals("null")) ? "1970-01-01" : member.birthday;
		// A tolerance of 0 is unset and maps to the level 3 label.
		weightValue = (member.offsetWeight == 0.0f) ? "\2613.0" : "\261" + member.offsetWeight;

		initViews();
		setClickListeners();
	}

	@Override
	protected void onDestroy() {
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
		// refreshViews runs on every resume, so the values returned through onActivityResult
		// appear once this screen is back in front.
		refreshViews();
		MobclickAgent.onResume(this);
	}
}
