package com.solrania.leamon.activity;

import android.view.ViewTreeObserver;

/**
 * Grabs the measured width of the right layout before drawing.
 */
class Level2RightWidthListener implements ViewTreeObserver.OnPreDrawListener {

	final Level2Activity activity;

	Level2RightWidthListener(Level2Activity level2Activity) {
		activity = level2Activity;
	}

	/**
	 * The width is stored once, while moveCount is still 0. Returning true lets the draw proceed.
	 */
	@Override
	public boolean onPreDraw() {
		if (activity.moveCount == 0) {
			activity.moveCount = activity.layoutRight.getMeasuredWidth();
		}
		return true;
	}
}
