/*
 * Carries the next step number of ParticleFragment's rotation chain: each rotateIcon call builds
 * one with its nextStep, and when that rotation ends the step is posted to ParticleHandler as the
 * message code.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.animation.Animation;

class RotateListener implements Animation.AnimationListener {
	final ParticleFragment owner;
	private final int step;

	RotateListener(ParticleFragment fragment, int nextStep) {
		owner = fragment;
		step = nextStep;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

		Message msg = Message.obtain(owner.messageHandler, step);
		msg.sendToTarget();
	}
}
