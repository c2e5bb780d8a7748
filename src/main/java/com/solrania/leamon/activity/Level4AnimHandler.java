/*
 * Runs the Level 4 reveal as a chain. Message 0 flashes the first step label and slides the title
 * up. Each flash's end listener posts the next code until levelStage is reached, and then the
 * percent text slides into place. Codes 1 to 7 flash step labels 2 to 8; any other code does
 * nothing.
 */
package com.solrania.leamon.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

class Level4AnimHandler extends Handler {

	final Level4Activity activity;

	TranslateAnimation slideAnim;
	AlphaAnimation fadeAnim;

	long frameDuration = 70;

	Level4AnimHandler(Level4Activity level4Activity) {
		activity = level4Activity;
	}

	/**
	 * 成绩图滑动特效
	 */
	public void startSlide() {

		// Moves percentText from ten title-text heights below its place up to its place in 500 ms;
		// fillAfter keeps it at the end position.
		slideAnim = new TranslateAnimation(0F, 0F,
				10 * activity.titleTextSize, 0F);
		slideAnim.setDuration(500);
		slideAnim.setRepeatCount(0);
		slideAnim.setFillAfter(true);
		slideAnim.setStartOffset(0);
		slideAnim.setInterpolator(new LinearInterpolator());
		activity.percentText.startAnimation(slideAnim);

	}

	/**
	 * 闪现一个视图，结束后继续下一步
	 * 
	 * @param firstText
	 */
	public void flashView(View firstText, int footStage) {

		fadeAnim = new AlphaAnimation(1F, 0F);
		fadeAnim.setDuration(frameDuration);
		fadeAnim.setRepeatCount(0);
		fadeAnim.setFillAfter(true);
		fadeAnim.setStartOffset(0);
		firstText.startAnimation(fadeAnim);
		firstText.setVisibility(View.VISIBLE);

		// This fade-in replaces the fade-out just started on the same view. It is the one that
		// carries the listener, so the chain moves on when it ends.
		fadeAnim = new AlphaAnimation(0F, 1F);
		fadeAnim.setDuration(frameDuration);
		fadeAnim.setRepeatCount(0);
		fadeAnim.setFillAfter(true);
		fadeAnim.setStartOffset(0);
		firstText.startAnimation(fadeAnim);

		fadeAnim.setAnimationListener(new Level4FlashEndListener(this,
				footStage));
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		// Start Animation

		case 1:

			// Strobe and fade in motion 1.
			flashView(activity.stepLabel2, 1);

			break;

		case 2:

			// Strobe and fade in motion 2.
			flashView(activity.stepLabel3, 2);

			break;

		case 3:

			// Strobe and fade in motion 3.
			flashView(activity.stepLabel4, 3);

			break;

		case 4:

			// Strobe and fade in motion 4.
			flashView(activity.stepLabel5, 4);

			break;

		case 5:

			// Strobe and fade in motion 5.
			flashView(activity.stepLabel6, 5);

			break;

		case 6:

			// Strobe and fade in motion 6.
			flashView(activity.stepLabel7, 6);

			break;

		case 7:

			// Strobe and fade in motion 7.
			flashView(activity.stepLabel8, 7);

			break;

		case 0:

			// Strobe and fade in motion 1.
			flashView(activity.stepLabel1, 0);

			// Top view and title slide
			slideAnim = new TranslateAnimation(0F, 0F, 0F, -activity.titleTextSize * 1.5F
					* activity.levelStage);
			// Distance and time both scale with levelStage: at levelStage 4 the title rises 6
			// title heights over 420 ms.
			slideAnim.setDuration((long) (frameDuration * 1.5 * activity.levelStage));
			slideAnim.setRepeatCount(0);
			slideAnim.setFillAfter(true);
			slideAnim.setStartOffset(0);
			slideAnim.setInterpolator(new LinearInterpolator());
			activity.titleText.startAnimation(slideAnim);
			break;
		}
	}
}
