/*
 * Links the scrolled wheel to ResetAreaActivity's city wheel. While scrolling, the city wheel is
 * disabled and reset to item 0. When scrolling ends, it is re-enabled and refilled with the city
 * names for the selected entry, and the area text is recomputed.
 */
package com.solrania.leamon.activity;

import com.solrania.leamon.entity.City;
import com.solrania.leamon.wheelview.ArrayWheelAdapter;
import com.solrania.leamon.wheelview.OnWheelScrollListener;
import com.solrania.leamon.wheelview.WheelView;

class ResetAreaScrollStateListener implements OnWheelScrollListener{
	ResetAreaScrollStateListener(final ResetAreaActivity activity) {
		super();
		this.activity = activity;
	}
	final ResetAreaActivity activity;
	@Override
	public void onScrollingStarted(WheelView wheel) {
		activity.cityWheel.setEnabled(false);
		activity.cityWheel.setCurrentItem(0);
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		activity.cityWheel.setEnabled(true);
		// Wheel positions start at 0 while getCityNames gets position plus one, so position 0
		// requests entry 1 and position 5 requests entry 6.
		activity.cities = City.getCityNames(activity.getApplicationContext(), wheel.getCurrentItem()+1);
    	activity.cityWheel.setAdapter(new ArrayWheelAdapter<String>(activity.cities));
		activity.updateAreaText();
	}
	
}
