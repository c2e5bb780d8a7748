package com.solrania.leamon.activity;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;

/**
 * Blink the button at the bottom.
 */	
class Level3BlinkHandler extends Handler {

	final Level3Activity activity;

	AlphaAnimation blinkAnim;
	long blinkDuration = 2000;

	Level3BlinkHandler(Level3Activity level3Activity) {
		activity = level3Activity;
	}

	/**
	 * Codes 1 and 2 alternate between fading bottomArrow in from 0.3 and out to 0.3. The listeners
	 * post the other code back to timerHandler, so the blink repeats.
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:

			// Alpha is reset to 1 because AlphaAnimation scales the view's own alpha.
			activity.bottomArrow.setAlpha(1F);
			blinkAnim = new AlphaAnimation(0.3F, 1F);
			blinkAnim.setDuration(blinkDuration);
			blinkAnim.setRepeatCount(0);
			activity.bottomArrow.startAnimation(blinkAnim);
			blinkAnim.setAnimationListener(new Level3BlinkInListener(
					this));
			break;

		case 2:
			activity.bottomArrow.setAlpha(1F);
			blinkAnim = new AlphaAnimation(1F, 0.3F);
			blinkAnim.setDuration(blinkDuration);
			blinkAnim.setRepeatCount(0);
			activity.bottomArrow.startAnimation(blinkAnim);
			blinkAnim.setAnimationListener(new Level3BlinkOutListener(
					this));
			break;
		}
	}
}
