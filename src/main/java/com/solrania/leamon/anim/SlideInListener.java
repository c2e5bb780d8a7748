/*
 * Follows the cloud icon's slide-in on LoadingFragment: the cloud is made visible only as the
 * animator starts, and when the animator ends, fadeSubText scales in the subtext.
 */
package com.solrania.leamon.anim;

import android.animation.Animator;
import android.view.View;

class SlideInListener implements Animator.AnimatorListener {
	final LoadingFragment owner;

	SlideInListener(LoadingFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		owner.cloud.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		owner.fadeSubText();

	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}
}
