/*
 * Starts the second image's visible loop. At the start of its fade-in, the listener sets the image
 * VISIBLE; at the end, it posts message 3 so the fade-out follows.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

class CountRevealListener implements Animation.AnimationListener {
	final CountHandler handler;

	CountRevealListener(CountHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		Message msg = Message.obtain(handler.fragment.handler, 3);
		msg.sendToTarget();

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Needed because initViews sets this image to GONE, and a fade on a GONE view would not be
		// seen.
		handler.fragment.secondImage.setVisibility(View.VISIBLE);
	}
}
