/*
 * Closes the slide loop: after the middle-to-end translation ends, it queues message 1 with a 300
 * ms delay, so SlideTextHandler restarts the subtitle from its start offset and the cycle repeats.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.animation.Animation;

class SlideSecondEndListener implements Animation.AnimationListener {
	final SlideTextHandler owner;

	SlideSecondEndListener(SlideTextHandler handler) {
		owner = handler;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		Message m3 = new Message();
		m3.what = 1;
		owner.owner.messageHandler.sendMessageDelayed(m3, 300);
	}
}
