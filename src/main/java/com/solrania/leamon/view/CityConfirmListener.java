/*
 * Confirms the province and city chosen on two wheels. It stores both names on the popup and looks
 * up the matching City record. It then passes the "province city" text and that record to the
 * popup's callback under "city", and closes the popup.
 */
package com.solrania.leamon.view;

import android.view.View;

import com.solrania.leamon.entity.City;
import com.solrania.leamon.wheelview.WheelView;

class CityConfirmListener implements View.OnClickListener {
	final ProfilePickerPopup picker;
	private final WheelView provinceWheel;
	private final WheelView cityWheel;

	CityConfirmListener(ProfilePickerPopup picker, WheelView provinceWheel, WheelView cityWheel) {
		this.picker = picker;
		this.provinceWheel = provinceWheel;
		this.cityWheel = cityWheel;
	}

	@Override
	public void onClick(View view) {
		this.picker.selectedProvince = this.picker.provinces[provinceWheel.getCurrentItem()];
		this.picker.selectedCity = this.picker.cities[cityWheel.getCurrentItem()];		
		String currentCity = new StringBuilder(String.valueOf(this.picker.selectedProvince)).append(" ").append(this.picker.selectedCity).toString();
		
		// Wheel positions are zero-based, while city_index and province_id are queried one-based,
		// so item 0 on each wheel asks for city_index 1 of province_id 1.
		City city = City.queryCities(this.picker.context, "city_index =? and province_id =?", 
				new String[]{new StringBuilder(String.valueOf(cityWheel.getCurrentItem()+1)).toString(),
				new StringBuilder(String.valueOf(provinceWheel.getCurrentItem()+1)).toString()});
		
		this.picker.listener.onResultWithEntity("city", currentCity, city);
		this.picker.dismiss();
	}
}
