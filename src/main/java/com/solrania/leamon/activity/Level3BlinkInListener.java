/*
 * Listens to the fade-in half of the Level 3 blink. When it ends, it posts code 2, the fade-out
 * code in Level3BlinkHandler, to the activity's timerHandler.
 */
package com.solrania.leamon.activity;

import android.os.Message;
import android.view.animation.Animation;

/**
 * Sets up for blink animation
 */
class Level3BlinkInListener implements Animation.AnimationListener {

	final Level3BlinkHandler owner;

	Level3BlinkInListener(Level3BlinkHandler handler) {
		owner = handler;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Message timerMessage = new Message();
		timerMessage.what = 2;
		owner.activity.timerHandler.sendMessage(timerMessage);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
