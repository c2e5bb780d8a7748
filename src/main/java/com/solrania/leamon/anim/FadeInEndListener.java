/*
 * When the logo's fade-in animation ends, posts message 2 to the owning fragment's handler,
 * reached through TextFadeHandler.owner, which starts the subtext's slide-and-fade step.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.animation.Animation;

class FadeInEndListener implements Animation.AnimationListener {
	final TextFadeHandler owner;

	FadeInEndListener(TextFadeHandler handler) {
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
		owner.owner.messageHandler.sendMessage(m2);
	}
}
