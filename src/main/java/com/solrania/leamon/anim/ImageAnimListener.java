/*
 * Listener for ShowerAnimationFragment's fifth image. It shows the image when the animation
 * starts. At the end it clears the animation, hides the image with GONE and sends message 4 to the
 * fragment's handler.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

class ImageAnimListener implements Animation.AnimationListener{
	final ShowerAnimationFragment screen;
	ImageAnimListener(ShowerAnimationFragment _screen) {
		screen=_screen;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		screen.fifthImage.clearAnimation();
		screen.fifthImage.setVisibility(View.GONE);
		Message msg=Message.obtain(screen.handler, 4);
		msg.sendToTarget();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		screen.fifthImage.setVisibility(View.VISIBLE);
	}
}
