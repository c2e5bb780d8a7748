/*
 * Ends the first leg of the subtitle slide: once the start-to-middle translation finishes, it
 * posts message 2 to the fragment's handler 600 ms later, which runs the middle-to-end slide.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.animation.Animation;

class SlideFirstEndListener implements Animation.AnimationListener {
	final SlideTextHandler owner;

	SlideFirstEndListener(SlideTextHandler handler) {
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
		Message m2 = new Message();
		m2.what = 2;
		owner.owner.messageHandler.sendMessageDelayed(m2, 600);

	}
}
