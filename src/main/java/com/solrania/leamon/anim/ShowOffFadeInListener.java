package com.solrania.leamon.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the second image as its fade-in starts, while the first one fades out.
 */
class ShowOffFadeInListener implements Animation.AnimationListener {
	final ShowOffFragment fragment;

	ShowOffFadeInListener(ShowOffFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		fragment.secondImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
