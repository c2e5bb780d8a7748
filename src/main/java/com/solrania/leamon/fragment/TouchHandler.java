/*
 * Passes touch events from the host activity to the fragment's gesture methods, skipping points
 * inside bands of 6 or 7 dimenSize units at the screen edges. Presses held 1.5 s or longer send an
 * analytics event. It returns true, consuming every event.
 */
package com.solrania.leamon.fragment;

import android.view.MotionEvent;

import com.solrania.leamon.TouchListener;
import com.solrania.leamon.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

class TouchHandler implements TouchListener {

	final WeightScalesFragment screen;
	float screenHeight;

	TouchHandler(WeightScalesFragment _scr) {
		this.screen = _scr;
		this.screenHeight = ViewUtil.getScreenHeight(_scr.getActivity());
	}

	@Override
	public boolean onTouch(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// Down uses a 7-unit top band but move uses 6. With dimenSize 10, y = 65 is ignored on
			// down yet handled on move.
			if (event.getY() > 7 * this.screen.dimenSize
					&& event.getY() < this.screenHeight - 7 * this.screen.dimenSize) {
				this.screen.onTouchDown(event);
			}

			this.screen.startTime = new Date().getTime();
			break;
		case MotionEvent.ACTION_MOVE:

			if (event.getY() > 6 * this.screen.dimenSize
					&& event.getY() < this.screenHeight - 7 * this.screen.dimenSize) {
				this.screen.onTouchSlide(event);
			}

			break;
		case MotionEvent.ACTION_UP:

			// Release checks only the top band, so lifting near the bottom still ends the gesture.
			if (event.getY() > 6 * this.screen.dimenSize) {
				this.screen.onTouchRelease();
			}

			// startTime is set on every down, even outside the bands, so the hold time spans the
			// whole press.
			this.screen.endTime = new Date().getTime();
			// report long presses
			if (screen.endTime - screen.startTime >= 1500) {
				MobclickAgent.onEvent(this.screen.getActivity(), "me_hold_time");
			}

			break;
		}

		return true;
	}

}
