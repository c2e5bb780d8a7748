/*
 * Listens to the fade-out half of the Level 3 blink. When it ends, it posts code 1, the fade-in
 * code in Level3BlinkHandler, to the activity's timerHandler.
 */
package com.solrania.leamon.activity;

import android.os.Message;
import android.view.animation.Animation;

/**
 * Animator listener for blinking
 */
class Level3BlinkOutListener implements Animation.AnimationListener {
	final Level3BlinkHandler owner;

	Level3BlinkOutListener(Level3BlinkHandler handler) {
		owner = handler;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Message timerMessage = new Message();
		timerMessage.what = 1;
		owner.activity.timerHandler.sendMessage(timerMessage);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
