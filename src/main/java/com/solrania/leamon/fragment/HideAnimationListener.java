package com.solrania.leamon.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.solrania.leamon.MainActivity;

/**
 * Shows the top bar and the loading view again once they have slid back in.
 */
class HideAnimationListener implements Animation.AnimationListener {

	final WeightScalesFragment owner;

	HideAnimationListener(WeightScalesFragment _owner) {
		this.owner = _owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		MainActivity main = (MainActivity) this.owner.activity;
		main.loadingView.setVisibility(View.VISIBLE);
		main.topBarView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
