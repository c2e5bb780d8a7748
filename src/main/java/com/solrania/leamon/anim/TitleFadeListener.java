package com.solrania.leamon.anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the title as it pops in. fillAfter keeps it faded out after the end.
 */
class TitleFadeListener implements Animation.AnimationListener {
	final LoadingFragment owner;

	TitleFadeListener(LoadingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.titleText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}
}
