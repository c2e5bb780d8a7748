/*
 * Reacts only to page selection, rewriting the activity's indicator text; the scroll callbacks do
 * nothing.
 */
package com.solrania.leamon.activity;

import android.support.v4.view.ViewPager;

import com.solrania.leamon.R;

/**
 * Keeps the screen's "n/count" indicator on the page shown.
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final ImagePagerActivity activity;

	ImagePageChangeListener(ImagePagerActivity activity) {
		this.activity = activity;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		// Position is zero-based, so selecting page 0 of 5 formats viewpager_indicator with 1 and
		// 5.
		CharSequence text = activity.getString(R.string.viewpager_indicator, position + 1, activity.pager.getAdapter().getCount());
		activity.indicator.setText(text);
	}
}
