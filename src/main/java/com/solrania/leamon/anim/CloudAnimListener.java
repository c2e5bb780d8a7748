/*
 * Listener for ShowerAnimationFragment's sixth image. It shows the image when the animation
 * starts. At the end it clears the animation, hides the image with GONE and sends message 2 to the
 * fragment's handler.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

class CloudAnimListener implements Animation.AnimationListener{
	final ShowerAnimationFragment screen;
	CloudAnimListener(ShowerAnimationFragment _screen) {
		screen=_screen;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		screen.sixthImage.clearAnimation();
		screen.sixthImage.setVisibility(View.GONE);
		Message msg=Message.obtain(screen.handler, 2);
		msg.sendToTarget();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		screen.sixthImage.setVisibility(View.VISIBLE);
	}
}
