/*
 * Chains ParticleFragment's quick left move of icon E to its second move: when that AnimatorSet
 * ends it posts message 9, which ParticleHandler turns into animateIconERight.
 */
package com.solrania.leamon.anim;

import android.animation.Animator;
import android.os.Message;

class ParticleEndListener implements Animator.AnimatorListener {
	final ParticleFragment owner;

	ParticleEndListener(ParticleFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		Message msg = Message.obtain(owner.messageHandler, 9);
		msg.sendToTarget();
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}
}
