package com.solrania.leamon.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the cloud as its fade-in starts. fillAfter keeps it opaque after the end.
 */
class CloudFadeListener implements Animation.AnimationListener {
	final SpinHandler owner;

	CloudFadeListener(SpinHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.fragment.cloudImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
