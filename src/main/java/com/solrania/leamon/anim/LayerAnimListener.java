/*
 * Listener for ShowerAnimationFragment's fourth image. It shows the image when the animation
 * starts, then clears the animation and hides the image with GONE at the end. Unlike the sibling
 * listeners, it sends no handler message.
 */
package com.solrania.leamon.anim;

import android.view.View;
import android.view.animation.Animation;

class LayerAnimListener implements Animation.AnimationListener{
	final ShowerAnimationFragment screen;
	LayerAnimListener(ShowerAnimationFragment _screen) {
		screen=_screen;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		screen.fourthImage.clearAnimation();
		screen.fourthImage.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		screen.fourthImage.setVisibility(View.VISIBLE);
	}
}
