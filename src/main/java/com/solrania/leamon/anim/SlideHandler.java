/*
 * Handles messages for TranslateFragment. On message 1 it slides the fragment's slidingImage up
 * and to the left by the dp_70 and dp_80 dimensions while fading it out over one second, then
 * reports the end through SlideEndListener. Other messages are ignored.
 */
package com.solrania.leamon.anim;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.solrania.leamon.R;

class SlideHandler extends Handler{
	final TranslateFragment fragment;
	SlideHandler(TranslateFragment _fragment) {
		fragment=_fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Negative deltas move left and up; getDimension returns pixels already scaled for the
			// screen density.
			TranslateAnimation move=new TranslateAnimation(0, 
					-fragment.getActivity().getResources().getDimension(R.dimen.dp_70)
					, 0, 
					-fragment.getActivity().getResources().getDimension(R.dimen.dp_80)
					);
			move.setFillAfter(true);
			move.setDuration(1000);
			
			AlphaAnimation fadeOut=new AlphaAnimation(1, 0);
			fadeOut.setFillAfter(true);
			fadeOut.setDuration(1000);
			
			// Passing true makes both child animations share the set's interpolator.
			AnimationSet slideSet=new AnimationSet(true);
			slideSet.addAnimation(move);
			slideSet.addAnimation(fadeOut);
			slideSet.setFillAfter(true);
			slideSet.setAnimationListener(new SlideEndListener(SlideHandler.this));
			
			fragment.slidingImage.startAnimation(slideSet);
			break;
		default:
			break;
		}
	}
}
