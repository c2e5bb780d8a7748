/*
 * When its animation ends, opens Level2Activity with FLAG_ACTIVITY_CLEAR_TOP. An existing instance
 * in the task is reused and the activities above it are finished. The default transition is
 * replaced by a fade in and fade out.
 */
package com.solrania.leamon.fragment;

import android.content.Intent;
import android.view.animation.Animation;

import com.solrania.leamon.R;
import com.solrania.leamon.activity.Level2Activity;

class LevelTransitionListener implements Animation.AnimationListener {

	final WeightScalesFragment owner;

	LevelTransitionListener(WeightScalesFragment _owner) {
		this.owner = _owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

		Intent level2 = new Intent(owner.getActivity(), Level2Activity.class);
		level2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		owner.startActivity(level2);
		owner.getActivity().overridePendingTransition(R.anim.fade_in,
				R.anim.fade_out);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
