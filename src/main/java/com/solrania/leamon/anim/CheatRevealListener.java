/*
 * Connects one image's fade-in to the next step: it makes the view visible when the fade starts
 * and posts nextWhat to the fragment's handler when it ends.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

class CheatRevealListener implements Animation.AnimationListener {

	final CheatFragment fragment;
	private final View view;
	private final int nextWhat;

	CheatRevealListener(CheatFragment fragment, View view, int nextWhat) {
		this.fragment = fragment;
		this.view = view;
		this.nextWhat = nextWhat;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Message msg = Message.obtain(fragment.handler, nextWhat);
		msg.sendToTarget();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Setting the view VISIBLE here means the fade can be seen whatever visibility the layout
		// first gave the image.
		view.setVisibility(View.VISIBLE);
	}
}
