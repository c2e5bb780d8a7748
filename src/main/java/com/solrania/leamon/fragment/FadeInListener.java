/*
 * When the fade-in ends, posts message 2 to the owner fragment's uiHandler. Code 2 is the fade-out
 * case in BlinkHandler, so the hint keeps pulsing.
 */
package com.solrania.leamon.fragment;

import android.os.Message;
import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener {

	final BlinkHandler owner;

	FadeInListener(BlinkHandler _owner) {
		this.owner = _owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Message msg = new Message();
		msg.what = 2;
		this.owner.owner.uiHandler.sendMessage(msg);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
