package com.solrania.leamon.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the container as it scales in. fillAfter keeps it at full size after the end.
 */
class ScaleEndListener implements Animation.AnimationListener {
	final LoadingFragment owner;

	ScaleEndListener(LoadingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.container.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
