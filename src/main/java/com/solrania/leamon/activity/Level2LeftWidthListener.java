package com.solrania.leamon.activity;

import android.view.ViewTreeObserver;

/**
 * Grabs the measured width of the left layout before drawing.
 */
class Level2LeftWidthListener implements ViewTreeObserver.OnPreDrawListener {

	final Level2Activity activity;

	Level2LeftWidthListener(Level2Activity level2Activity) {
		activity = level2Activity;
	}

	/**
	 * The width is stored once, while touchCount is still 0. Returning true lets the draw proceed.
	 */
	@Override
	public boolean onPreDraw() {
		if (activity.touchCount == 0) {
			activity.touchCount = activity.layoutLeft.getMeasuredWidth();
		}
		return true;
	}
}
