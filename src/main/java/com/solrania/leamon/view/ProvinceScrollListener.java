/*
 * When the province wheel stops scrolling, reloads the city names for the chosen province, resets
 * the city wheel to its first item and swaps in the new list.
 */
package com.solrania.leamon.view;

import com.solrania.leamon.entity.City;
import com.solrania.leamon.wheelview.ArrayWheelAdapter;
import com.solrania.leamon.wheelview.OnWheelScrollListener;
import com.solrania.leamon.wheelview.WheelView;

class ProvinceScrollListener implements OnWheelScrollListener {
	final ProfilePickerPopup picker;
	private final WheelView cityWheel;

	ProvinceScrollListener(ProfilePickerPopup picker, WheelView cityWheel) {
		this.picker = picker;
		this.cityWheel = cityWheel;
	}

	@Override
	public void onScrollingFinished(WheelView wheelView) {
		cityWheel.setCurrentItem(0);
		// The wheel index plus one is the province id, so item 0 loads province 1, matching the
		// one-based ids in setupCityPicker.
		this.picker.cities = City.getCityNames(this.picker.context, wheelView.getCurrentItem()+1);
		cityWheel.setAdapter(new ArrayWheelAdapter(this.picker.cities));
	}

	@Override
	public void onScrollingStarted(WheelView wheelView) {
	}
}
