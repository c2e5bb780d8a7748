/*
 * At the end of the swing forward, posts message 2 to the fragment's handler. That swings the
 * image back and forms half of an endless two-step rocking loop.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.animation.Animation;

class RotateForwardListener implements Animation.AnimationListener {
	final RotateHandler handler;

	RotateForwardListener(RotateHandler handler) {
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
