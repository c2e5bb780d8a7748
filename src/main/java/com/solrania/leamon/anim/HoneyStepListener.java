/*
 * Moves the text sequence forward after each rotation by always posting nextWhat to the fragment's
 * handler when the animation ends.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.animation.Animation;

class HoneyStepListener implements Animation.AnimationListener {
	final HoneyHandler handler;
	private final int nextWhat;

	HoneyStepListener(HoneyHandler handler, int nextWhat) {
		this.handler = handler;
		this.nextWhat = nextWhat;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		Message msg = new Message();
		msg.what = nextWhat;
		
		// This always sends, unlike HoneyConditionalListener. Every rotation step therefore moves
		// the sequence on.
		handler.fragment.handler.sendMessage(msg);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		
	}
}
