/*
 * Blinks bottomArrow with two alternating 2-second alpha animations: code 1 fades in from 0.3 to 1
 * and code 2 fades out from 1 to 0.3. When each ends, its listener posts the other code to the
 * activity's timerHandler, and that keeps the blink going.
 */
package com.solrania.leamon.activity;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;

/**
 * Blink the button at the bottom.
 */
class Level2BlinkHandler extends Handler {

	final Level2Activity activity;

	AlphaAnimation blinkAnim;
	long blinkDuration = 2000;

	Level2BlinkHandler(Level2Activity level2Activity) {
		activity = level2Activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:

			// Resets the view's own alpha to 1 so that only the animation sets its visible level.
			activity.bottomArrow.setAlpha(1F);
			blinkAnim = new AlphaAnimation(0.3F, 1F);
			blinkAnim.setDuration(blinkDuration);
			blinkAnim.setRepeatCount(0);
			activity.bottomArrow.startAnimation(blinkAnim);
			blinkAnim.setAnimationListener(new Level2BlinkInListener(
					this));
			break;

		case 2:

			activity.bottomArrow.setAlpha(1F);
			blinkAnim = new AlphaAnimation(1F, 0.3F);
			blinkAnim.setDuration(blinkDuration);
			blinkAnim.setRepeatCount(0);
			activity.bottomArrow.startAnimation(blinkAnim);
			blinkAnim.setAnimationListener(new Level2BlinkOutListener(
					this));
			break;
		}
	}
}
