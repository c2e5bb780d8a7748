package com.solrania.leamon.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the left layout when its slide starts, so it comes in from off-screen rather than
 * standing in its final place before the slide.
 */
class Level2LeftSlideListener implements Animation.AnimationListener {

	final Level2AnimHandler owner;

	Level2LeftSlideListener(Level2AnimHandler handler) {
		owner = handler;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.activity.layoutLeft.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
