package com.solrania.leamon.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the subtitle as the first slide starts. The handler sets SlideFirstEndListener right after
 * this one, so that one is the listener that runs.
 */
class SlideStartListener implements Animation.AnimationListener {
	final SlideTextHandler owner;

	SlideStartListener(SlideTextHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.owner.subtitle.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
