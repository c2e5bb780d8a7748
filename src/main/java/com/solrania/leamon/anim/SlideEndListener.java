package com.solrania.leamon.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the sliding image (it starts GONE) as its slide starts, and hides it again once it has
 * slid off and faded.
 */
class SlideEndListener implements Animation.AnimationListener {
	final SlideHandler owner;

	SlideEndListener(SlideHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.fragment.slidingImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.fragment.slidingImage.clearAnimation();
		owner.fragment.slidingImage.setVisibility(View.GONE);
	}
}
