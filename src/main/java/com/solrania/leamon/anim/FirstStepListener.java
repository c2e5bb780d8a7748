/*
 * Ends one step of a spin sequence: when the animation finishes it posts message 1 to the handler
 * held by the SpinHandler's fragment, since Message.obtain binds that handler as the target.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.animation.Animation;

class FirstStepListener implements Animation.AnimationListener {

	final SpinHandler owner;

	FirstStepListener(SpinHandler spinHandler) {
		owner = spinHandler;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Message msg2 = Message.obtain(owner.fragment.handler, 1);
		msg2.sendToTarget();
	}
}
