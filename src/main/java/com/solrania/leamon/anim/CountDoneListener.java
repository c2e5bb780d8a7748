/*
 * When the second image's fade-out ends, posts message 4 to the fragment's handler. That starts
 * the fade-in again, so the second image pulses in a loop.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.animation.Animation;

class CountDoneListener implements Animation.AnimationListener {
	final CountHandler handler;

	CountDoneListener(CountHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The message goes to the fragment's handler, which is the same CountHandler that started
		// this animation.
		Message msg = Message.obtain(handler.fragment.handler, 4);
		msg.sendToTarget();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
