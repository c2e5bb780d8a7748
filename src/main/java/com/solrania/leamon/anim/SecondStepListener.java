/*
 * Does the same job as FirstStepListener for the next spin step: when the animation ends it posts
 * message 2 to the handler reached through the SpinHandler's fragment field.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.animation.Animation;

class SecondStepListener implements Animation.AnimationListener {

	final SpinHandler owner;

	SecondStepListener(SpinHandler spinHandler) {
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
		Message msg3 = Message.obtain(owner.fragment.handler, 2);
		msg3.sendToTarget();
	}

}
