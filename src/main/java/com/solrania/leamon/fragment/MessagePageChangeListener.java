/*
 * Keeps MyMessageFragment's tab indicator bar and its currentPage field in step with the
 * ViewPager.
 */
package com.solrania.leamon.fragment;

import android.support.v4.view.ViewPager;

class MessagePageChangeListener implements ViewPager.OnPageChangeListener {
	final MyMessageFragment fragment;
	
	MessagePageChangeListener(MyMessageFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	// moves the indicator along with the scrolled pages
	@Override
	public void onPageScrolled(int position, float percentMoved, int pixelMoved) {
		
		// Halving the page offset maps a full-page swipe onto the half-screen-wide indicator; e.g.
		// 540 px of a 1080 px swipe moves it 270 px. On page 0 the resulting X is stored as the
		// base that page 1 adds to.
		if(pixelMoved != 0 && position == 0){
			fragment.indicator.setTranslationX(pixelMoved / 2.0F);
			
			fragment.indicatorStartX = fragment.indicator.getX();
		}else if(pixelMoved != 0 && position == 1){
			
			fragment.indicator.setTranslationX((pixelMoved / 2.0F) + fragment.indicatorStartX);
			
		}
		
	}

	@Override
	public void onPageSelected(int position) {
		// Records the page after it settles, whether it was reached by a swipe or by a tab tap.
		fragment.currentPage = position;
	}
	
}
