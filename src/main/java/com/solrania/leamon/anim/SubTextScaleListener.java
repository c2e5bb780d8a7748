package com.solrania.leamon.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the sub text as it scales in, the last step of the chain.
 */
class SubTextScaleListener implements Animation.AnimationListener {
	final LoadingFragment owner;

	SubTextScaleListener(LoadingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.subText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
