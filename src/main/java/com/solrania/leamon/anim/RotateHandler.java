/*
 * Rocks one image without end. Step 1 turns it from 0° to -20°, and its listener posts 2. Step 2
 * turns it back from -20° to 0°, and its listener posts 1 again. Both turns pivot on the bottom
 * centre of the image and last one second each.
 */
package com.solrania.leamon.anim;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class RotateHandler extends Handler {
	final RotateIntroFragment fragment;

	RotateHandler(RotateIntroFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		RotateAnimation rotateAnimation;

		switch (msg.what) {
		case 1:

			// rotate counter-clockwise
			rotateAnimation = new RotateAnimation(0, -20f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 1f);

			// fillAfter holds the image at -20° until step 2 starts from that same angle, so there
			// is no jump between the two turns.
			rotateAnimation.setDuration(1000);
			rotateAnimation.setFillAfter(true);
			rotateAnimation
					.setAnimationListener(new RotateForwardListener(this));
			fragment.rotateImage.startAnimation(rotateAnimation);
			break;

		case 2:

			// rotate clockwise
			rotateAnimation = new RotateAnimation(-20f, 0,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 1f);

			rotateAnimation.setDuration(1000);
			rotateAnimation.setFillAfter(true);
			rotateAnimation.setAnimationListener(new RotateBackListener(this));
			fragment.rotateImage.startAnimation(rotateAnimation);
			break;
		}
	}
}
