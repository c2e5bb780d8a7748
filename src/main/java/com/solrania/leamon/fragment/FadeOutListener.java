/*
 * When the fade-out ends, posts message 1 to the owner fragment's uiHandler. Code 1 is the fade-in
 * case in BlinkHandler, which closes the pulse loop.
 */
package com.solrania.leamon.fragment;

import android.os.Message;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {

	final BlinkHandler owner;

	FadeOutListener(BlinkHandler _owner) {
		this.owner = _owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Message msg = new Message();
		msg.what = 1;

		this.owner.owner.uiHandler.sendMessage(msg);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
