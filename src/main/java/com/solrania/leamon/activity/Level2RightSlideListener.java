package com.solrania.leamon.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the right layout when its slide starts, so it comes in from off-screen rather than
 * standing in its final place before the slide.
 */
class Level2RightSlideListener implements Animation.AnimationListener {

	final Level2AnimHandler owner;

	Level2RightSlideListener(Level2AnimHandler handler) {
		owner = handler;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.activity.layoutRight.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
