/*
 * At the end of the swing back, posts message 1 to the fragment's handler. That starts the next
 * swing forward, so the rotation never stops by itself.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.animation.Animation;

class RotateBackListener implements Animation.AnimationListener {
	final RotateHandler handler;

	RotateBackListener(RotateHandler handler) {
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
