/*
 * Makes the owner's hint text pulse. Message 1 fades it from 0.3 to full opacity and message 2
 * fades it from full back to 0.3. The listener on each animation posts the opposite code to the
 * owner's uiHandler when that animation ends, so the two cases keep alternating.
 */
package com.solrania.leamon.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;

class BlinkHandler extends Handler {

	final WeightScalesFragment owner;

	AlphaAnimation animation;
	/**
	 * Milliseconds per fade, used by both directions.
	 */
	long duration = 2000;

	BlinkHandler(WeightScalesFragment _owner) {
		this.owner = _owner;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		switch (msg.what) {
		case 1:

			this.owner.hintText.setAlpha(1.0f);
			this.animation = new AlphaAnimation(0.3f, 1.0f);
			this.animation.setDuration(this.duration);
			this.animation.setRepeatCount(0);
			this.owner.hintText.startAnimation(this.animation);
			this.animation.setAnimationListener(new FadeInListener(this));
			break;

		case 2:
			this.owner.hintText.setAlpha(1.0f);
			this.animation = new AlphaAnimation(1.0f, 0.3f);
			this.animation.setDuration(this.duration);
			this.animation.setRepeatCount(0);
			this.owner.hintText.startAnimation(this.animation);
			this.animation.setAnimationListener(new FadeOutListener(this));
			break;
		}
	}

}
