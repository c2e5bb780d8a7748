/*
 * Continues the Level 4 chain when a step label's fade-in ends. Below levelStage it posts the next
 * code to startHandler; at levelStage it shows percentText and starts its slide.
 */
package com.solrania.leamon.activity;

import android.os.Message;
import android.view.animation.Animation;

/**
 * Begin animation of foot step motion text labels.
 */
class Level4FlashEndListener implements Animation.AnimationListener {

	final Level4AnimHandler owner;
	private final int position;

	Level4FlashEndListener(Level4AnimHandler level4AnimHandler, int index) {
		owner = level4AnimHandler;
		position = index;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// With levelStage 2, positions 0 and 1 post codes 1 and 2, and position 2 starts the
		// slide.
		if (position < owner.activity.levelStage) {
			Message timerMessage = new Message();
			timerMessage.what = position + 1;
			owner.activity.startHandler.sendMessage(timerMessage);
		}
		if (position == owner.activity.levelStage) {
			owner.activity.percentText.setAlpha(1F);
			owner.startSlide();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
