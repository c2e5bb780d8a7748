/*
 * When the first image's fade-in ends, posts message 1 to the fragment's handler. That starts its
 * fade-out again, which closes the first image's loop.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.animation.Animation;

class CountFadeInListener implements Animation.AnimationListener {
	final CountHandler handler;

	CountFadeInListener(CountHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Message msg = Message.obtain(handler.fragment.handler, 1);
		msg.sendToTarget();

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
