/*
 * Spins the fragment's circle layout in two half turns and fades in a cloud image. Each step sets
 * a listener that is given this handler.
 */
package com.solrania.leamon.anim;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;

class SpinHandler extends Handler {
	final WorldChangeFragment fragment;

	SpinHandler(WorldChangeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		RotateAnimation ra;
		AlphaAnimation aa;

		switch (msg.what) {
		case 1:
			// This constructor takes pivot coordinates in pixels, so the turn centres on
			// screenWidth / 2 horizontally and imageSize / 2 vertically. The overshoot tension of
			// 0.5 lets the turn pass -180° slightly and then settle back.
			ra = new RotateAnimation(0f, -180f, WorldChangeFragment.screenWidth / 2,
					WorldChangeFragment.imageSize / 2);
			ra.setDuration(1000);
			ra.setFillAfter(true);
			ra.setInterpolator(new OvershootInterpolator(0.5f));

			ra.setAnimationListener(new SecondStepListener(this));

			fragment.circleLayout.startAnimation(ra);

			break;

		case 2:
			// Continues from -180° to -360° around the same pivot, so steps 1 and 2 together make
			// one full turn.
			ra = new RotateAnimation(-180f, -360f, WorldChangeFragment.screenWidth / 2,
					WorldChangeFragment.imageSize / 2);
			ra.setFillAfter(true);
			ra.setDuration(1000);
			ra.setInterpolator(new OvershootInterpolator(0.5f));
			ra.setAnimationListener(new FirstStepListener(this));

			fragment.circleLayout.startAnimation(ra);

			break;

		case 3:

			// Fades the cloud image from transparent to opaque over one second, and it stays
			// opaque after the fade.
			aa = new AlphaAnimation(0f, 1.0f);
			aa.setDuration(1000);
			aa.setFillAfter(true);
			aa.setAnimationListener(new CloudFadeListener(this));
			fragment.cloudImage.startAnimation(aa);

			break;
		}
	}
}
