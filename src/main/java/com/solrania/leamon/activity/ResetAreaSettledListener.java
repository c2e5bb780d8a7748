/*
 * Scroll listener that recomputes ResetAreaActivity's area text only once a wheel stops scrolling,
 * so the text follows the settled selection rather than each passing position.
 */
package com.solrania.leamon.activity;

import com.solrania.leamon.wheelview.OnWheelScrollListener;
import com.solrania.leamon.wheelview.WheelView;

class ResetAreaSettledListener implements OnWheelScrollListener{
	ResetAreaSettledListener(final ResetAreaActivity activity) {
		super();
		this.activity = activity;
	}
	final ResetAreaActivity activity;
	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		activity.updateAreaText();
	}
	
}
