/*
 * Lets the user pick a birthday on three wheels (year, month, day) and hands the chosen date back
 * to the caller. onCreate parses the starting year, month and day strings from the "bundle" extra
 * and hooks up the two buttons. The first onStart shows that date as text and builds the wheels
 * positioned on it. updateDateFromWheels turns wheel positions back into a date string. The
 * confirm button puts the wheel values into a result bundle, and every click closes the screen.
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

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ResetBirthdayActivity extends Activity implements OnClickListener {

	/**
	 * Months with 31 days, stored as strings because initWheels tests membership with month + "".
	 */
	private String[] longMonths = { "1", "3", "5", "7", "8", "10", "12" };
	/**
	 * Months with 30 days. February is in neither list, so it falls through to the leap-year test
	 * in initWheels.
	 */
	private String[] shortMonths = { "4", "6", "9", "11" };

	final List longMonthList = Arrays.asList(longMonths);
	final List shortMonthList = Arrays.asList(shortMonths);

	WheelView yearWheel, monthWheel, dayWheel;

	private TextView confirmButton;
	private ImageView backButton;

	/**
	 * 最小年份
	 */
	int minYear;

	/**
	 * 最小月份
	 */
	int startMonth = 1;

	/**
	 * 最小天份
	 */
	int startDay = 1;

	/**
	 * 最大年份
	 */
	private int maxYear;

	private TextView dateText;

	/**
	 * Starting date parsed in onCreate. If no bundle is passed, all three stay 0.
	 */
	int year;
	int month;
	int day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rest_reset_birthday);
		findViewById(R.id.top_bar).setBackgroundColor(ColorHelper.getColor(0));

		// Integer.parseInt accepts zero-padded text, so "03" becomes 3. A missing or non-numeric
		// value throws NumberFormatException.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			year = Integer.parseInt(bundle.getString("year"));
			month = Integer.parseInt(bundle.getString("month"));
			day = Integer.parseInt(bundle.getString("day"));
		}

		confirmButton = (TextView) findViewById(R.id.btn_right);
		backButton = (ImageView) findViewById(R.id.btn_back);
		dateText = (TextView) findViewById(R.id.edit_area);
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		// onStart runs every time the screen returns to the foreground. The null check runs
		// showDate and initWheels only once, so the user's wheel positions are not reset to the
		// starting date.
		if (yearWheel == null) {
			showDate();
			initWheels();
		}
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

	/**
	 * 显示初始化的日期
	 * 
	 */
	private void showDate() {

		// Pads month and day to two digits, so 1990, 3, 7 shows "1990-03-07".
		StringBuffer sb = new StringBuffer().append(year + "-").append(
				String.format("%02d", month) + "-").append(
				String.format("%02d", day));

		dateText.setText(sb.toString());

	}

	/**
	 * 更新TextView对应WheelView的值
	 */
	final void updateDateFromWheels() {
		// Non-private, so classes in this package can call it. It maps wheel indices back to
		// values: year index + minYear, month and day index + 1. With minYear 1956, a year index
		// of 34 gives 1990.
		StringBuffer sb = new StringBuffer()
				.append((yearWheel.getCurrentItem() + minYear) + "-").append(
						String.format("%02d", monthWheel.getCurrentItem() + 1)
								+ "-").append(
						String.format("%02d", dayWheel.getCurrentItem() + 1));
		dateText.setText(sb.toString());
	}

	/**
	 * 初始化年、月、日的WheelView
	 */
	private void initWheels() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		if (month < 10) {
		}
		if (day < 10) {
		}
		// With current year Y, the year wheel covers Y-70 through Y, which is 71 entries.
		// setCurrentItem below receives year - minYear.
		minYear = Calendar.getInstance().get(Calendar.YEAR) - 70;
		maxYear = Calendar.getInstance().get(Calendar.YEAR);

		yearWheel = (WheelView) findViewById(R.id.region);
		yearWheel.setAdapter(new NumericWheelAdapter(minYear, maxYear));
		yearWheel.setCyclic(false);// 是否循环滚动
		yearWheel.setCurrentItem(year - minYear);

		monthWheel = (WheelView) findViewById(R.id.month);
		// Month wheel values run 1 to 12, so the index is month - 1. It wraps around because it is
		// cyclic.
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		monthWheel.setCyclic(true);// 是否循环滚动
		monthWheel.setCurrentItem(month - 1);

		// The day count comes from the starting month and year only: 31, 30, 29 for a leap
		// February (divisible by 4 and not by 100, or divisible by 400, so 2000 counts and 1900
		// does not), otherwise 28.
		dayWheel = (WheelView) findViewById(R.id.day);
		// 进行"日"的判断
		if (longMonthList.contains(month + ""))
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
		else if (shortMonthList.contains(month + ""))
			dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
		else if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
			dayWheel.setAdapter(new NumericWheelAdapter(1, 29, "%02d"));
		else
			dayWheel.setAdapter(new NumericWheelAdapter(1, 28, "%02d"));
		dayWheel.setCyclic(true);
		dayWheel.setCurrentItem(day - 1);

		ResetBirthdayYearListener yearListener = new ResetBirthdayYearListener(
				this);
		ResetBirthdayMonthListener monthListener = new ResetBirthdayMonthListener(
				this);
		ResetBirthdayDayListener dayListener = new ResetBirthdayDayListener(
				this);
		// Each wheel gets its own listener, and each listener is built with this activity.
		yearWheel.addChangingListener(yearListener);
		monthWheel.addChangingListener(monthListener);
		dayWheel.addChangingListener(dayListener);
	}

	int unusedIndex;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_right:
			Intent intent = new Intent(this, PersonalInformationActivity.class);
			Bundle b = new Bundle();
			// Result keys are cp_year, cp_month and cp_day as ints. SetPersonalInfoActivity reads
			// them for request code 9.
			b.putInt("cp_year", yearWheel.getCurrentItem() + minYear);
			b.putInt("cp_month", monthWheel.getCurrentItem() + 1);
			b.putInt("cp_day", dayWheel.getCurrentItem() + 1);
			intent.putExtra("bundle", b);
			setResult(RESULT_OK, intent);
			break;
		default:
			break;
		}
		// finish runs for every click. Back therefore closes without setResult, and the caller
		// receives RESULT_CANCELED.
		finish();
	}
}
