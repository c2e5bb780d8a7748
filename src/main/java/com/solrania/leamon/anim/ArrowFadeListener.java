package com.solrania.leamon.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the second arrow as its fade-in starts; the first arrow fades out meanwhile.
 */
class ArrowFadeListener implements Animation.AnimationListener {
	final ArrowFragment fragment;

	ArrowFadeListener(ArrowFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		fragment.arrowSecond.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
