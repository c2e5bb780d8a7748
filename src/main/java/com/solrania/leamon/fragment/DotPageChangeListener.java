/*
 * Keeps a ViewPager's dot indicators in step with paging. On each selection it stores the page
 * index in host.currentPage, highlights the matching dot and resets every other dot.
 */
package com.solrania.leamon.fragment;

import android.support.v4.view.ViewPager;

import com.solrania.leamon.R;

final class DotPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final HomeFragment host;
	
	DotPageChangeListener(HomeFragment home) {
		host = home;
	}

	public void onPageScrollStateChanged(int state) {

	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		host.currentPage.set(position);
		// highlight the dot of the selected page, reset the others
		for (int i = 0; i < host.indicatorViews.length; i++) {
			// Position must be a valid index into indicatorViews; each page needs one dot.
			host.indicatorViews[position].setBackgroundResource(R.drawable.dot_focused);
			if (position != i) {
				host.indicatorViews[i].setBackgroundResource(R.drawable.dot_normal);
			}
		}
	}
}
