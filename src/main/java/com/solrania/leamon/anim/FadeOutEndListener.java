/*
 * At the end of the subtext's fade animation, sets the subtext view's own alpha to 0, so the view
 * is left transparent once the animation is over.
 */
package com.solrania.leamon.anim;

import android.view.animation.Animation;

class FadeOutEndListener implements Animation.AnimationListener {
	final TextFadeHandler owner;

	FadeOutEndListener(TextFadeHandler handler) {
		owner = handler;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.owner.subText.setAlpha(0f);
	}
}
