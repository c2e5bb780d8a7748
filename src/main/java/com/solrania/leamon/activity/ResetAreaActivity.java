/*
 * Lets the user choose a province and a city on two wheels and returns the choice to the caller.
 * onCreate fills the wheels from the area extra: it uses province 1's cities when the extra equals
 * the not-set string, and otherwise the province and city parsed from it. It also attaches the
 * four wheel listeners. The confirm button looks up the chosen city and its province and returns
 * both as a result; any click finishes the screen.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.entity.City;
import com.solrania.leamon.entity.Province;
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.wheelview.ArrayWheelAdapter;
import com.solrania.leamon.wheelview.WheelView;
import com.umeng.analytics.MobclickAgent;

public class ResetAreaActivity extends Activity implements
		android.view.View.OnClickListener {

	private ImageView backButton;
	private TextView confirmButton;
	private String area;
	String cities[];
	private Intent launchIntent;
	private String provinces[];
	private TextView areaText;
	private WheelView provinceWheel;
	WheelView cityWheel;

	public ResetAreaActivity() {
		area = "";
	}

	final void updateAreaText() {
		StringBuffer stringbuffer = new StringBuffer();
		// Builds "<province> <city>" from the names at the two wheels' current positions.
		stringbuffer.append((new StringBuilder(
				String.valueOf(provinces[provinceWheel.getCurrentItem()])))
				.append(" ").toString());
		stringbuffer.append(cities[cityWheel.getCurrentItem()]);
		areaText.setText(stringbuffer.toString());
	}

	public void onClick(View view) {
		int i = view.getId();
		// One id only finishes, while the other also sets RESULT_OK with the chosen area before
		// the shared finish below; any other id just finishes.
		if(i == 2131165232)
		{
			finish();
		}
		else if(i == 2131165348)
		{
			Intent intent = new Intent(this, PersonalInformationActivity.class);
			// Wheel positions are 0-based and stored ids are 1-based, so province position 2 and
			// city position 0 query province_id 3 and city_index 1.
			int j = 1 + provinceWheel.getCurrentItem();
			int k = 1 + cityWheel.getCurrentItem();
			StringBuilder stringbuilder = new StringBuilder(String.valueOf(k));
			StringBuilder stringbuilder1 = new StringBuilder("city_index =? and province_id =?");
			StringBuilder stringbuilder2 = new StringBuilder(String.valueOf(j));
			String as[] = {
					stringbuilder.toString(), stringbuilder2.toString()
			};
			City city = City.queryCities(getApplicationContext(), stringbuilder1.toString(), as);
			// The province is fetched by the city's own provinceId, matched against the row
			// column.
			Province province = Province.queryProvinces(getApplicationContext(), (new StringBuilder("row=?")).toString(), (new String[] {
				(new StringBuilder(String.valueOf(city.provinceId))).toString()
			}));
			Bundle bundle = new Bundle();
			bundle.putSerializable("cityEntity", city);
			// Same "<province> <city>" form that onCreate parses from the area extra.
			bundle.putString("location", (new StringBuilder(String.valueOf(province.name))).append(" ").append(city.name).toString());
			intent.putExtra("bundle", bundle);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_reset_area);
		findViewById(R.id.header_main).setBackgroundColor(
				ColorHelper.getColor(0));
		confirmButton = (TextView) findViewById(R.id.sure);
		backButton = (ImageView) findViewById(R.id.back);
		areaText = (TextView) findViewById(R.id.test_area_text);
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		launchIntent = getIntent();
		area = launchIntent.getStringExtra("area");
		provinceWheel = (WheelView) findViewById(R.id.province_wheel);
		cityWheel = (WheelView) findViewById(R.id.city_wheel);
		int i = 0;
		int cityIndex;
		cityWheel.setCyclic(false);
		provinceWheel.setCyclic(false);
		if (area.equals(getString(R.string.not_set)))
		{
			cities = City.getCityNames(getApplicationContext(), 1);
			provinces = Province.getProvinceNames(getApplicationContext());
			cityIndex = 0;
		}
		else
		{
			// area is stored as "<province> <city>"
			String s = area.substring(0, area.indexOf(" "));
			// Everything after the first space is the city, so a city name that contains spaces
			// stays whole.
			String s1 = area.substring(1 + area.indexOf(" "), area.length());
			provinces = Province.getProvinceNames(getApplicationContext());
			// i holds the 1-based province id; it is used to load that province's cities and,
			// minus one, as the wheel position.
			i = Province.getProvinceId(getApplicationContext(), s);
			cities = City.getCityNames(getApplicationContext(), i);
			cityIndex = City.getCityIndex(getApplicationContext(), s1);
		}
		cityWheel.setAdapter(new ArrayWheelAdapter(cities));
		provinceWheel.setAdapter(new ArrayWheelAdapter(provinces));
		// Stored ids and indices are 1-based, so one is subtracted to get the wheel position.
		provinceWheel.setCurrentItem(-1 + i);
		cityWheel.setCurrentItem(-1 + cityIndex);
		provinceWheel.addChangingListener(new ResetAreaScrollListener(this));
		provinceWheel.addScrollingListener(new ResetAreaScrollStateListener(this));
		cityWheel.addChangingListener(new ResetAreaValueListener(this));
		cityWheel.addScrollingListener(new ResetAreaSettledListener(this));
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void onStart() {
		// Fills the area text from the wheel positions set in onCreate.
		updateAreaText();
		super.onStart();
	}

}
