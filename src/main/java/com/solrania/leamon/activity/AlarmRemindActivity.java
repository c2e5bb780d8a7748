/*
 * Configures and stores one alarm: the HH:mm time, up to seven repeat days and a label are kept in
 * the set_time_preference file, and AlarmManager is handed a PendingIntent for the alarm_action
 * broadcast. onCreate finds the views, binds listeners, sets up the wheels, then reads is_close to
 * choose the closed or open layout through updateView. Wheel changes rewrite timeText and checkbox
 * changes set the day fields. The bottom button schedules and then saves, while turning the toggle
 * off stops playback, wipes the preferences and cancels the alarm.
 */
package com.solrania.leamon.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrania.leamon.R;
import com.solrania.leamon.alarm.AlarmReceiver;
import com.solrania.leamon.alarm.AlarmTimes;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.wheelview.NumericWheelAdapter;
import com.solrania.leamon.wheelview.OnWheelChangedListener;
import com.solrania.leamon.wheelview.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("NewApi")
public class AlarmRemindActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, OnWheelChangedListener {
	/**
	 * Static pointer to the live screen, set in onCreate and cleared in onDestroy only while it
	 * still refers to this instance.
	 */
	public static AlarmRemindActivity instance;
	private Calendar calendar;
	/**
	 * Current wheel values; the defaults 8 and 30 match the initial wheel items set in
	 * setupWheels, and onChanged formats both into timeText.
	 */
	private int hour = 8;
	private int minute = 30;
	private SharedPreferences prefs;
	/**
	 * Read from the is_close preference in onCreate, true when the key is missing; onClick uses it
	 * to choose between opening the switch and cancelling the alarm.
	 */
	boolean isClosed;

	// 设置闹钟
	private PendingIntent pendingIntent;
	public AlarmManager alarmManager;
	private Intent intent;

	// days
	boolean monday;
	boolean tuesday;
	boolean wednesday;
	boolean thursday;
	boolean friday;
	boolean saturday;
	boolean sunday;

	private EditText labelInput;
	private RelativeLayout ringLayout;
	private RelativeLayout repeatLayout;

	private WheelView hourWheel;
	private WheelView minuteWheel;
	private RelativeLayout alarmLayout;
	private CheckBox mondayBox;
	private CheckBox tuesdayBox;
	private CheckBox wednesdayBox;
	private CheckBox thursdayBox;
	private CheckBox fridayBox;
	private CheckBox saturdayBox;
	private CheckBox sundayBox;
	private Context context;
	private ImageView backView;

	private TextView timeText;

	private Button saveButton;

	View toggleContainer;
	Button toggleButton;
	ImageView toggleSwitch;

	/**
	 * The open state shows the editing controls and reloads the time, label and days from
	 * preferences; the closed state hides them and shows only the stored time in grey.
	 */
	final void updateView(boolean isClosed) {

		if (!isClosed) {

			this.saveButton.setVisibility(View.VISIBLE);
			// 响铃日期
			repeatLayout.setVisibility(View.VISIBLE);
			// 铃声
			ringLayout.setVisibility(View.VISIBLE);
			// 提示语
			alarmLayout.setVisibility(View.VISIBLE);

			timeText.setTextColor(getResources().getColor(R.color.col_0));

			// Jumps the knob to the open position with no visible animation.
			animateSwitch(true);
			timeText.setText(prefs.getString("seted_time", "08:30"));
			labelInput.setText(prefs.getString("alarm_label",
					getString(R.string.alarm_label)));
			// Days default to false, so a fresh preference file means a one-shot alarm.
			monday = prefs.getBoolean("monday", false);
			tuesday = prefs.getBoolean("tuesday", false);
			wednesday = prefs.getBoolean("wednesday", false);
			thursday = prefs.getBoolean("thursday", false);
			friday = prefs.getBoolean("friday", false);
			saturday = prefs.getBoolean("saturday", false);
			sunday = prefs.getBoolean("sunday", false);
			// Any box whose state changes here fires onCheckedChanged, which stores the same
			// value, so the fields and the boxes stay in step.
			mondayBox.setChecked(monday);
			tuesdayBox.setChecked(tuesday);
			wednesdayBox.setChecked(wednesday);
			thursdayBox.setChecked(thursday);
			fridayBox.setChecked(friday);
			saturdayBox.setChecked(saturday);
			sundayBox.setChecked(sunday);

			// The time is stored as HH:mm, so the hour is the first two characters and the minute
			// starts after the colon: "07:05" gives 7 and 5.
			String time = timeText.getText().toString();

			int nh = Integer.parseInt(time.substring(0, 2));
			int nm = Integer.parseInt(time.substring(3));

			// Both adapters start at 0, so the wheel item index equals the hour or minute value.
			hourWheel.setCurrentItem(nh);
			minuteWheel.setCurrentItem(nm);

		} else {
			this.saveButton.setVisibility(View.GONE);
			// 响铃日期
			repeatLayout.setVisibility(View.GONE);
			// 铃声
			ringLayout.setVisibility(View.GONE);
			// 提示语
			alarmLayout.setVisibility(View.GONE);

			timeText.setTextColor(getResources().getColor(R.color.colr_b6b6b6));

			// The stored time is still shown, greyed, with the controls hidden.
			timeText.setText(prefs.getString("seted_time", "08:30"));

		}
	}

	/**
	 * Slides the knob from x 0 to the toggle_off_position dimension; with immediately true the
	 * duration is 0, so it jumps there, otherwise the slide takes 200 ms.
	 */
	private void animateSwitch(boolean immediately) {
		float end = getResources().getDimension(R.dimen.toggle_off_position)
				+ 0;
		ObjectAnimator anim = ObjectAnimator.ofFloat(toggleSwitch, "x",
				new float[] { 0, end });
		AnimatorSet set = new AnimatorSet();

		if (immediately) {
			set.setDuration(0);

		} else {
			set.setDuration(200);

		}
		set.addListener(new AlarmToggleAnimatorListener(this, immediately));
		set.play(anim);
		set.start();
	}

	private void bindListeners() {
		toggleButton.setOnClickListener(this);
		toggleSwitch.setOnClickListener(this);
		mondayBox.setOnCheckedChangeListener(this);
		tuesdayBox.setOnCheckedChangeListener(this);
		wednesdayBox.setOnCheckedChangeListener(this);
		thursdayBox.setOnCheckedChangeListener(this);
		fridayBox.setOnCheckedChangeListener(this);
		saturdayBox.setOnCheckedChangeListener(this);
		sundayBox.setOnCheckedChangeListener(this);
		backView.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	private void initBackground() {
		findViewById(R.id.alarm_remind_base_layout).setBackgroundColor(
				ColorHelper.getColor(0));
	}

	private void findCheckBoxes() {
		mondayBox = (CheckBox) this.findViewById(R.id.mondayBox);
		tuesdayBox = (CheckBox) this.findViewById(R.id.tuesdayBox);
		wednesdayBox = (CheckBox) this.findViewById(R.id.wednesdayBox);
		thursdayBox = (CheckBox) this.findViewById(R.id.thursdayBox);
		fridayBox = (CheckBox) this.findViewById(R.id.fridayBox);
		saturdayBox = (CheckBox) this.findViewById(R.id.saturdayBox);
		sundayBox = (CheckBox) this.findViewById(R.id.sundayBox);
	}

	private void findViews() {
		repeatLayout = (RelativeLayout) this.findViewById(R.id.repeat_day_layout);
		ringLayout = (RelativeLayout) this.findViewById(R.id.ring_layout);
		backView = (ImageView) this.findViewById(R.id.close_button);
		this.timeText = (TextView) this.findViewById(R.id.alarm_text);
		// Placeholder until updateView replaces it with the stored time.
		this.timeText.setText("08:30");
		this.labelInput = (EditText) this.findViewById(R.id.alarm_label);
		toggleSwitch = (ImageView) this.findViewById(R.id.toggle_switch);
		toggleButton = (Button) this.findViewById(R.id.toggle_button);
		toggleContainer = this.findViewById(R.id.toggle_container);
		hourWheel = (WheelView) findViewById(R.id.hour);
		minuteWheel = (WheelView) findViewById(R.id.minute);
		alarmLayout = (RelativeLayout) findViewById(R.id.alarm_layout);
		saveButton = (Button) findViewById(R.id.bottom_button);
	}

	/**
	 * Hours run 00–23 and minutes 00–59, zero-padded and not wrapping; this activity listens to
	 * both wheels so every change reaches timeText.
	 */
	private void setupWheels() {
		// hour adapter
		hourWheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		hourWheel.setCyclic(false);
		hourWheel.setCurrentItem(8);
		hourWheel.addChangingListener(this);

		// minute adapter
		minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		minuteWheel.setCyclic(false);
		minuteWheel.setCurrentItem(30);
		minuteWheel.addChangingListener(this);
	}

	/**
	 * Writes is_close false together with the time text, the seven day flags and the label; commit
	 * writes synchronously, before the confirmation toast appears.
	 */
	private void saveSettings() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("is_close", false);
		editor.putString("seted_time", timeText.getText().toString());

		editor.putBoolean("monday", monday);
		editor.putBoolean("tuesday", tuesday);
		editor.putBoolean("wednesday", wednesday);
		editor.putBoolean("thursday", thursday);
		editor.putBoolean("friday", friday);
		editor.putBoolean("saturday", saturday);
		editor.putBoolean("sunday", sunday);
		editor.putString("alarm_label", labelInput.getText().toString());

		editor.commit();
	}

	/**
	 * Stops the receiver's player if it is sounding, wipes every key in the preference file, so
	 * is_close reads as true on the next open, and cancels the pending broadcast.
	 */
	private void cancelAlarm() {
		try {
			// A failure while stopping playback is only logged, so the preference wipe and the
			// cancel still run.
			if (AlarmReceiver.player != null) {
				if (AlarmReceiver.player.isPlaying()) {
					AlarmReceiver.player.stop();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();

		alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
		// Cancelling matches the PendingIntent built in onCreate for the alarm_action broadcast
		// with request code 0.
		alarmManager.cancel(pendingIntent);
	}

	/**
	 * Slides the knob from wherever it is back to x 0 over 200 ms.
	 */
	private void animateBack() {
		float currX = toggleSwitch.getX();
		ObjectAnimator anim = ObjectAnimator.ofFloat(toggleSwitch, "x",
				new float[] { currX, 0 });
		AnimatorSet set = new AnimatorSet();
		set.setDuration(200);
		set.addListener(new AlarmEnableAnimatorListener(this));
		set.play(anim);
		set.start();
	}

	public void scheduleAlarm() {
		try {
			if (!monday && !tuesday && !wednesday && !thursday && !friday
					&& !saturday && !sunday) {
				// With no repeat day the alarm fires once, at today's date plus the HH:mm text; if
				// that moment has passed it moves on by INTERVAL_DAY, so at 09:00 a time of 08:30
				// is set for 08:30 tomorrow.
				alarmManager = (AlarmManager) this
						.getSystemService(ALARM_SERVICE);
				String alarmDate = AlarmTimes.todayDate();
				String alarmTime = alarmDate + " "
						+ timeText.getText().toString();
				String pattern = "yyyy-MM-dd HH:mm";
				SimpleDateFormat format = new SimpleDateFormat(pattern);
				Date date = format.parse(alarmTime);
				Calendar c = Calendar.getInstance();
				if ((System.currentTimeMillis()) < date.getTime()) {

					alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTime(),
							pendingIntent);
				} else {
					alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTime()
							+ AlarmManager.INTERVAL_DAY, pendingIntent);
				}

			} else {
				// 设置闹钟，并指定闹钟的时间
				String repeatDays = getRepeatDays();
				alarmManager = (AlarmManager) this
						.getSystemService(ALARM_SERVICE);
				// With repeat days, the trigger time comes from AlarmTimes.nextAlarmMillis, given
				// the comma list from getRepeatDays and the time text.
				alarmManager.set(
						AlarmManager.RTC_WAKEUP,
						AlarmTimes.nextAlarmMillis(1, repeatDays,
								timeText.getText().toString()), pendingIntent);
			}

		} catch (ParseException e) {
			// A time text that does not parse leaves the alarm unset and is only logged.
			e.printStackTrace();
		}
	}

	/**
	 * Only the wheel that moved updates its field and the other keeps its last value; hour 7 and
	 * minute 5 show as "07:05", the form that updateView and scheduleAlarm parse.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
		case R.id.hour:
			hour = newValue;
			break;
		case R.id.minute:
			minute = newValue;
			break;
		default:
			break;

		}
		String hourString = String.format("%02d", hour);
		String minuteString = String.format("%02d", minute);
		timeText.setText(hourString + ":" + minuteString);
	}

	/**
	 * Maps Monday to 1 through Sunday to 7 in week order and joins them with commas, cutting the
	 * trailing one: Monday, Wednesday and Sunday give "1,3,7". At least one day must be set, which
	 * scheduleAlarm checks before calling it.
	 */
	public String getRepeatDays() {
		String repeatInternal = "";
		ArrayList<String> days = new ArrayList<String>();
		if (monday) {
			days.add("1");
		}
		if (tuesday) {
			days.add("2");
		}
		if (wednesday) {
			days.add("3");
		}
		if (thursday) {
			days.add("4");
		}
		if (friday) {
			days.add("5");
		}
		if (saturday) {
			days.add("6");
		}
		if (sunday) {
			days.add("7");
		}
		for (int i = 0; i < days.size(); i++) {
			repeatInternal += (days.get(i) + ",");
		}
		return repeatInternal.substring(0, repeatInternal.length() - 1);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.mondayBox:
			this.monday = isChecked;
			break;
		case R.id.tuesdayBox:
			this.tuesday = isChecked;
			break;
		case R.id.wednesdayBox:
			this.wednesday = isChecked;
			break;
		case R.id.thursdayBox:
			this.thursday = isChecked;
			break;
		case R.id.fridayBox:
			this.friday = isChecked;
			break;
		case R.id.saturdayBox:
			this.saturday = isChecked;
			break;
		case R.id.sundayBox:
			this.sunday = isChecked;
			break;

		default:
			break;
		}

	}

	/**
	 * The knob and the toggle button behave identically.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toggle_switch:
			if (isClosed) {
				animateSwitch(false);
			} else {
				animateBack();
				cancelAlarm();
			}
			break;
		case R.id.toggle_button:
			if (isClosed) {
				animateSwitch(false);
			} else {
				animateBack();
				cancelAlarm();
			}
			break;
		case R.id.bottom_button:

			// The alarm is scheduled from the current fields before they are saved; saving also
			// marks the alarm as open.
			scheduleAlarm();
			saveSettings();
			Toast.makeText(this, getString(R.string.set_alarm_finish), Toast.LENGTH_LONG).show();
			break;
		case R.id.close_button:
			AlarmRemindActivity.this.finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_remind);
		// getBroadcast returns a matching PendingIntent for the same action and request code 0,
		// which is what lets cancelAlarm cancel an alarm set earlier.
		intent = new Intent("alarm_action");
		pendingIntent = PendingIntent.getBroadcast(this, 0, this.intent, 0);
		instance = this;
		context = this.getApplicationContext();
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		findViews();
		findCheckBoxes();
		initBackground();
		bindListeners();
		setupWheels();

		// Preferences load after the views and wheels are set up, but they must exist before
		// updateView, which reads them.
		prefs = this.getSharedPreferences("set_time_preference",
				Context.MODE_PRIVATE);
		isClosed = prefs.getBoolean("is_close", true);

		updateView(isClosed);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.context = null;
		// Leaves the static pointer alone if a newer instance has already replaced it.
		if (instance == this) {
			instance = null;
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

}
