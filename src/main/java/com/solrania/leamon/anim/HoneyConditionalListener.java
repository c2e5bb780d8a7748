/*
 * Posts the next step to the fragment's handler when a fade ends, but only if shouldSend is true.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.animation.Animation;

class HoneyConditionalListener implements Animation.AnimationListener {
	final HoneyHandler handler;
	private final boolean shouldSend;
	private final int nextWhat;

	HoneyConditionalListener(HoneyHandler handler, boolean shouldSend,
			int nextWhat) {
		this.handler = handler;
		this.shouldSend = shouldSend;
		this.nextWhat = nextWhat;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// When several fades start in one step, only one of them is created with shouldSend true.
		// This stops the same next step from being posted more than once.
		if (shouldSend) {
			Message msg = new Message();
			msg.what = nextWhat;
			handler.fragment.handler.sendMessage(msg);
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
