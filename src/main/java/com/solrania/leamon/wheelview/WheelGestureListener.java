/*
 * Turns gestures into wheel motion through the WheelView's own fields: a drag scrolls by the
 * finger's distance, a fling hands off to the wheel's scroller and message loop, and a touch-down
 * while moving stops it.
 */
package com.solrania.leamon.wheelview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelView wheelView;

	WheelGestureListener(WheelView wheel) {
		wheelView = wheel;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		if (wheelView.isScrolling) {
			wheelView.scroller.forceFinished(true);
			wheelView.stopScrolling();
			return true;
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2,
			float velocityX, float velocityY) {
		// Rebuilding scrollPosition from the current item and offset gives the fling the wheel's
		// true start, since WheelScrollHandler scrolls by scrollPosition minus the scroller's Y.
		wheelView.scrollPosition = wheelView.currentItem * wheelView.getItemHeight()
				+ wheelView.itemOffset;
		int min = wheelView.isCyclic ? -Integer.MAX_VALUE : 0;
		int max = wheelView.isCyclic ? Integer.MAX_VALUE : (wheelView.adapter.getItemsCount() * wheelView
				.getItemHeight());
		// The cast binds before the division: velocityY 801.5 gives -801, then -400 after halving.
		// Message 0 marks a fling, which WheelScrollHandler ends with finishScrolling.
		wheelView.scroller.fling(0, wheelView.scrollPosition, 0, (int) -velocityY / 2, 0, 0, min, max);
		wheelView.setNextMessage(0);
		return true;
	}

	// Scrolling
	@Override
	public boolean onScroll(MotionEvent event1, MotionEvent event2,
			float distanceX, float distanceY) {
		wheelView.startScrolling();
		wheelView.doScroll((int) -distanceY);
		return true;
	}
}
