/*
 * Links the logo slide-out to the next stage of the loading sequence: when the logo animator ends,
 * slideIconIn starts moving the cloud icon in from the left.
 */
package com.solrania.leamon.anim;

import android.animation.Animator;

class SlideOutListener implements Animator.AnimatorListener {
	final LoadingFragment owner;

	SlideOutListener(LoadingFragment fragment) {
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

		owner.slideIconIn();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}
}
