/*
 * Ends the first image's fade-out by posting message 2 to the fragment's handler. That fades the
 * first image back in, and the cycle continues.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.animation.Animation;

//Use this listener to trigger next step...
class CountFadeOutListener implements Animation.AnimationListener {
	final CountHandler handler;

	CountFadeOutListener(CountHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		Message msg = Message.obtain(handler.fragment.handler, 2);
		msg.sendToTarget();

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
