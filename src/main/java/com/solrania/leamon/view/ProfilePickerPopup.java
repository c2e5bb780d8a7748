/*
 * A full-screen popup anchored at the bottom that edits one profile field at a time: a date, a
 * gender, a province and city, free text or a height. Callers set a layout resource and a
 * ResultCallback, call show() to inflate and display that layout, and then call the setup method
 * matching the layout. Each setup looks up its widgets in the inflated view, fills them from the
 * current value and attaches this package's listener classes. Those listeners share state through
 * the package-private fields below, report the chosen value to the callback and dismiss the popup.
 */
package com.solrania.leamon.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.entity.City;
import com.solrania.leamon.entity.Province;
import com.solrania.leamon.wheelview.ArrayWheelAdapter;
import com.solrania.leamon.wheelview.NumericWheelAdapter;
import com.solrania.leamon.wheelview.OnWheelChangedListener;
import com.solrania.leamon.wheelview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ProfilePickerPopup extends PopupWindow {
	private View anchor;
	private View contentView;
	private int layoutRes;
	Context context;
	/**
	 * Month numbers kept as strings, because they are matched with String.valueOf(month). February
	 * is in neither list and is decided by the leap-year test.
	 */
	private String[] longMonths = {"1", "3", "5", "7", "8", "10", "12"};
    private String[] shortMonths = {"4", "6", "9", "11"};
    /**
     * Fixed-size list views over the arrays above, read by the date wheel listeners.
     */
    final List longMonthList = Arrays.asList(longMonths);
    final List shortMonthList = Arrays.asList(shortMonths);
    /**
     * The date shown on the wheels: set in setupDatePicker, updated by the change listeners and
     * formatted by DateConfirmListener.
     */
    int selectedYear = 0;
    int selectedMonth = 0;
    int selectedDay = 0;
    /**
     * Receives every confirmed result. The confirm listeners call it without a null check, so it
     * must be set before a confirm button is pressed.
     */
    ResultCallback listener = null;
    /**
     * The year at year wheel index 0, which setupDatePicker sets to 70 years before the current
     * year.
     */
    int minYear;
    private int maxYear;
    /**
     * Name arrays backing the province and city wheels; cities is replaced each time the province
     * wheel stops scrolling.
     */
    String[] provinces;
    String[] cities;
    String selectedProvince = "";
    String selectedCity = "";
    /**
     * Height at wheel index 0, which HeightConfirmListener adds to the index to get a height back.
     */
    int minHeight;
    private int maxHeight;
    /**
     * Last confirmed height, kept as text.
     */
    String heightValue;
    
	public ProfilePickerPopup(Context context, View anchor) {
		this.context = context;
		this.anchor = anchor;
	}

	/**
	 * Must run after setLayoutRes and before any setup method, because it creates the contentView
	 * those methods search. The layout must hold a LinearLayout with id bottombar, which gets its
	 * own slide-in animation.
	 */
	public void show() {
		contentView = View.inflate(this.context, this.layoutRes, null);
		Animation backgroundAnim = AnimationUtils.loadAnimation(this.context, R.anim.tip_speed_anim);
		contentView.startAnimation(backgroundAnim);
		Animation barAnim = AnimationUtils.loadAnimation(this.context, R.anim.panel_input_anim_down);
		LinearLayout bottomBar = (LinearLayout) contentView.findViewById(R.id.bottombar);
		bottomBar.startAnimation(barAnim);
		// -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup covers the whole window.
		setWidth(-1);
		setHeight(-1);
		// PopupWindow handles outside touches and back-key dismissal through its background, so
		// one is set even though it draws nothing.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
		setContentView(contentView);
		showAtLocation(this.anchor, Gravity.BOTTOM, 0, 0);
		update();
	}

	public void setLayoutRes(int resId) {
		layoutRes = resId;
	}
	
	public void setListener(ResultCallback listener){
		this.listener=listener;
	}

	/**
	 * Fills the three date wheels from a "year-month-day" string. It then wires the change
	 * listeners, so the day wheel's length follows the month and year.
	 */
	public void setupDatePicker(String date) {
		int year = 0;
		int month = 0;
		int day = 0;
		
		TextView cancelBtn = (TextView) this.contentView
				.findViewById(R.id.cancelBtn);
		TextView okBtn = (TextView) this.contentView.findViewById(R.id.okBtn);
		cancelBtn.setOnClickListener(new CloseClickListener(this));
		okBtn.setOnClickListener(new DateConfirmListener(this));
		// The year wheel spans this year minus 70 through this year, 71 entries in all.
		this.minYear = Calendar.getInstance().get(Calendar.YEAR) - 70;
		this.maxYear = Calendar.getInstance().get(Calendar.YEAR);
		// A null or empty date starts at January 1 of minYear.
		if ((date == null) || (date.equals(""))){
			year = this.minYear;
			month = 1;
			day = 1;
		}else{
			// Splits at the first and last hyphen, so "1990-3-7" and "1990-03-07" both give 1990,
			// 3 and 7. A string without a hyphen throws.
			year = Integer.parseInt(date.substring(0, date.indexOf("-")));
			month = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
			day = Integer.parseInt(date.substring(date.lastIndexOf("-") + 1, date.length()));
		}
		WheelView yearWheel = (WheelView) this.contentView
				.findViewById(R.id.year);
		yearWheel.setAdapter(new NumericWheelAdapter(this.minYear, this.maxYear));
		yearWheel.setCyclic(false);
		// Items are zero-based offsets from minYear: 1990 with minYear 1950 selects item 40.
		yearWheel.setCurrentItem(year - this.minYear);
		this.selectedYear = year;
		WheelView monthWheel = (WheelView) this.contentView
				.findViewById(R.id.month);
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		monthWheel.setCyclic(true);
		monthWheel.setCurrentItem(month - 1);
		this.selectedMonth = month;
		WheelView dayWheel = (WheelView) this.contentView
				.findViewById(R.id.day);
        // Same month-length rule as MonthChangedListener and YearMonthChangedListener, applied so
        // the first day list matches the parsed month and year.
        if (longMonthList.contains(String.valueOf(month))){
        	dayWheel.setAdapter(new NumericWheelAdapter(1, 31, "%02d"));
        } else if (shortMonthList.contains(String.valueOf(month))){
        	dayWheel.setAdapter(new NumericWheelAdapter(1, 30, "%02d"));
        } else if ((year%4==0 && year%100!=0) || (year%400==0)){
        	dayWheel.setAdapter(new NumericWheelAdapter(1, 29, "%02d"));
        } else {
        	dayWheel.setAdapter(new NumericWheelAdapter(1, 28, "%02d"));
        }
        dayWheel.setCyclic(true);
        dayWheel.setCurrentItem(day-1);
        this.selectedDay = day;
        
		// Both the year and the month listener rebuild the day adapter; only the day listener
		// updates selectedDay.
		OnWheelChangedListener yearMonthListener = new YearMonthChangedListener(this, monthWheel, dayWheel);
		OnWheelChangedListener monthListener = new MonthChangedListener(this, dayWheel,yearWheel);        
		OnWheelChangedListener dayListener = new DayChangedListener(this);
		yearWheel.addChangingListener(yearMonthListener);
		monthWheel.addChangingListener(monthListener);
		dayWheel.addChangingListener(dayListener);
	}

	/**
	 * Checks the radio button for the current gender and wires confirm and cancel; tag is not
	 * read.
	 */
	public void setupGenderPicker(String tag, String gender) {
		TextView cancelBtn = (TextView) this.contentView
				.findViewById(R.id.cancelBtn);
		TextView okBtn = (TextView) this.contentView.findViewById(R.id.okBtn);
		RadioButton radioMale = (RadioButton) this.contentView
				.findViewById(R.id.radioMale);
		RadioButton radioFemale = (RadioButton) this.contentView.findViewById(R.id.radioFemale);
		RadioGroup radioGroup = (RadioGroup) this.contentView
				.findViewById(R.id.radioGroup);
		// gender must be non-null. Any value other than R.string.male checks the female button.
		if (gender.equals(this.context.getString(R.string.male)))
			radioGroup.check(R.id.radioMale);
		else
			radioGroup.check(R.id.radioFemale);
		okBtn.setOnClickListener(new GenderConfirmListener(this, radioGroup));
		cancelBtn.setOnClickListener(new DatePickerCancelListener(this));
	}

	/**
	 * Fills the province and city wheels from a "province city" string, or from the first province
	 * when the value is the literal "不限".
	 */
	public void setupCityPicker(String tag, String city) {
		TextView cancelBtn = (TextView) this.contentView
				.findViewById(R.id.cancelBtn);
		TextView okBtn = (TextView) this.contentView.findViewById(R.id.okBtn);

		int cityIndex = 0;
		int provinceIndex = 0;
		// For that literal, both wheels start at province 1 and its first city.
		if(city.equals("不限")){
			this.provinces = Province.getProvinceNames(this.context);
			this.cities = City.getCityNames(this.context, 1);
			provinceIndex = 0;
			cityIndex = 0;
		}else{
			// The value must contain a space: the text before the first space is the province and
			// the rest is the city, so "A B C" gives province "A" and city "B C".
			String province = city.substring(0, city.indexOf(" "));
			String shortCity = city.substring(city.indexOf(" ") + 1, city.length());
			this.provinces = Province.getProvinceNames(this.context);
			// Province ids and city indexes are used as one-based, so 1 is subtracted when
			// selecting wheel items. CityConfirmListener and ProvinceScrollListener add the 1
			// back.
			provinceIndex = Province.getProvinceId(this.context, province);
			this.cities = City.getCityNames(this.context, provinceIndex);
			cityIndex =City.getCityIndex(this.context, shortCity);
		}
		
		WheelView provinceWheel = (WheelView) this.contentView
				.findViewById(R.id.province);
		provinceWheel.setAdapter(new ArrayWheelAdapter(this.provinces));
		provinceWheel.setCurrentItem(provinceIndex-1);
		provinceWheel.setCyclic(false);
		WheelView cityWheel = (WheelView) this.contentView
				.findViewById(R.id.city);
		cityWheel.setAdapter(new ArrayWheelAdapter(this.cities));
		cityWheel.setCurrentItem(cityIndex-1);
		cityWheel.setCyclic(false);
		provinceWheel.addScrollingListener(new ProvinceScrollListener(this, cityWheel));
		okBtn.setOnClickListener(new CityConfirmListener(this, provinceWheel, cityWheel));
		cancelBtn.setOnClickListener(new CityPickerCancelListener(this));
	}

	/**
	 * Shows the given text for free editing; confirming goes through CustomCityConfirmListener,
	 * which reports it under "city".
	 */
	public void setupTextInput(String tag, String string) {
		TextView cancelBtn = (TextView) this.contentView
				.findViewById(R.id.cancelBtn);
		TextView okBtn = (TextView) this.contentView.findViewById(R.id.okBtn);
		EditText editText = (EditText) this.contentView
				.findViewById(R.id.editText);
		editText.setText(string);
		okBtn.setOnClickListener(new CustomCityConfirmListener(this, editText));
		cancelBtn.setOnClickListener(new DialogDismissListener(this));
	}

	/**
	 * This layout uses buttons with ids cancel and ok rather than cancelBtn and okBtn.
	 */
	public void setupHeightPicker(String tag, String height) {
		Button cancelBtn = (Button) this.contentView.findViewById(R.id.cancel);
		Button okBtn = (Button) this.contentView.findViewById(R.id.ok);
		cancelBtn.setOnClickListener(new DialogCancelListener(this));
		
		// Tag "cm" gives a range of 130 to 200; any other tag gives 40 to 120.
		if(tag.equals("cm")){
			this.minHeight = 130;
			this.maxHeight = 200;
		}else{
			this.minHeight = 40;
			this.maxHeight = 120;
		}
		int initHeight = 0;
		if(height==null || height.equals("")){
			initHeight = this.minHeight;
		}else{
			// A non-empty height must contain "cm", and the number before it is parsed: "175cm"
			// gives 175.
			initHeight = Integer.parseInt(height.substring(0, height.indexOf("cm")));
		}
		
		WheelView heightWheel = (WheelView) this.contentView
				.findViewById(R.id.height);
		heightWheel.setAdapter(new NumericWheelAdapter(this.minHeight, this.maxHeight));
		// 175 with minHeight 130 selects item 45.
		heightWheel.setCurrentItem(initHeight-this.minHeight);
		heightWheel.setCyclic(false);
		heightWheel.addChangingListener(new DialogWheelListener(this));
		okBtn.setOnClickListener(new HeightConfirmListener(this, tag, heightWheel));
	}
	
}
