package com.solrania.leamon.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the logo as it fades in over the fading container, the last step of the chain.
 */
class LogoFadeListener implements Animation.AnimationListener {
	final ParticleFragment owner;

	LogoFadeListener(ParticleFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.logo.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
