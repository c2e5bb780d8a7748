/*
 * Drives two loops of three-second fades. Steps 1 and 2 fade the first image out and back in, and
 * their listeners post 2 and then 1. Steps 4 and 3 fade the second image in and out, and their
 * listeners post 3 and then 4.
 */
package com.solrania.leamon.anim;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;

class CountHandler extends Handler {
	final CountFragment fragment;
	/**
	 * Each fade lasts 3000 ms, so one full out-and-in cycle takes 6 seconds for either image.
	 */
	private static final int ALPHA_ANIMATION_DURATION = 3000;

	CountHandler(CountFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		AlphaAnimation aa;

		switch (msg.what) {
		// Fades the first image out and holds it transparent with fillAfter, so the next fade-in
		// starts from a hidden image.
		case 1:

			aa = new AlphaAnimation(1.0f, 0.0f);
			aa.setDuration(ALPHA_ANIMATION_DURATION);
			aa.setFillAfter(true);
			aa.setAnimationListener(new CountFadeOutListener(this));
			fragment.firstImage.startAnimation(aa);

			break;

		case 2:

			aa = new AlphaAnimation(0.0f, 1.0f);
			aa.setDuration(ALPHA_ANIMATION_DURATION);
			aa.setFillAfter(true);
			aa.setAnimationListener(new CountFadeInListener(this));

			fragment.firstImage.startAnimation(aa);

			break;

		// Fades the second image out; at the end, CountDoneListener posts 4 to fade it back in.
		case 3:
			aa = new AlphaAnimation(1.0f, 0.0f);
			aa.setDuration(ALPHA_ANIMATION_DURATION);
			aa.setFillAfter(true);
			aa.setAnimationListener(new CountDoneListener(this));
			fragment.secondImage.startAnimation(aa);

			break;

		// Fades the second image in. CountRevealListener makes it visible when the fade starts and
		// posts 3 when it ends.
		case 4:
			aa = new AlphaAnimation(0.0f, 1.0f);
			aa.setDuration(ALPHA_ANIMATION_DURATION);
			aa.setFillAfter(true);
			aa.setAnimationListener(new CountRevealListener(this));
			fragment.secondImage.startAnimation(aa);

			break;
		}
	}
}
