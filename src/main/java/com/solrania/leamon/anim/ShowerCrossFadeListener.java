package com.solrania.leamon.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the second image as the cross-fade starts. The slides go on from the handler's own timed
 * messages.
 */
class ShowerCrossFadeListener implements Animation.AnimationListener {
	final ShowerAnimationFragment screen;

	ShowerCrossFadeListener(ShowerAnimationFragment screen) {
		this.screen = screen;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		screen.secondImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
