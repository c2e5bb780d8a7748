/*
 * Listens to LoadingFragment's logo slide-in: it makes the logo visible only as the animator
 * starts, so it never shows before moving, and on end posts message 2, which runs the title and
 * container steps.
 */
package com.solrania.leamon.anim;

import android.animation.Animator;
import android.os.Message;
import android.view.View;

class ImageFadeListener implements Animator.AnimatorListener {
	final LoadingFragment owner;

	ImageFadeListener(LoadingFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		owner.logo.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {

		Message.obtain(owner.messageHandler, 2).sendToTarget();
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}
}
