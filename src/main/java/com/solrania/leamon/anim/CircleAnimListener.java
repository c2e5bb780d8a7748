/*
 * Listener for ShowerAnimationFragment's third image. It shows the image when the animation
 * starts. At the end it clears the animation, hides the image with GONE and sends message 3 to the
 * fragment's handler.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

class CircleAnimListener implements Animation.AnimationListener{
	final ShowerAnimationFragment screen;
	CircleAnimListener(ShowerAnimationFragment _screen) {
		screen=_screen;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		screen.thirdImage.clearAnimation();
		screen.thirdImage.setVisibility(View.GONE);
		// Message.obtain takes a pooled message with its target already set, so sendToTarget needs
		// no handler argument.
		Message msg=Message.obtain(screen.handler, 3);
		msg.sendToTarget();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	@Override
	public void onAnimationStart(Animation animation) {
		screen.thirdImage.setVisibility(View.VISIBLE);
	}
}
