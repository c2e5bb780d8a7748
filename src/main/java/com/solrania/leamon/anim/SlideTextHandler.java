/*
 * Runs the subtitle's two-leg slide. Message 1 translates it from startX to midX and message 2
 * from midX to endX, each linearly over duration ms. The end listeners post the other message, so
 * the legs alternate with pauses of 600 ms and 300 ms.
 */
package com.solrania.leamon.anim;

import android.os.Handler;
import android.os.Message;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

class SlideTextHandler extends Handler {
	final SlideTextFragment owner;

	SlideTextHandler(SlideTextFragment fragment) {
		owner = fragment;
	}

	TranslateAnimation translateAnim;
	long duration = 1000;


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			translateAnim = new TranslateAnimation(owner.startX, owner.midX, 0, 0);
			translateAnim.setDuration(duration);// 时间
			translateAnim.setRepeatCount(0);// 设置重复次数
			// fillAfter keeps the subtitle at the end offset, so leg 2 starts where leg 1 stopped.
			translateAnim.setFillAfter(true);
			translateAnim.setStartOffset(0);
			translateAnim.setAnimationListener(new SlideStartListener(
					this));
			translateAnim.setInterpolator(new LinearInterpolator());
			owner.subtitle.startAnimation(translateAnim);
			// This replaces the listener set above before the animation begins on the next draw,
			// so SlideFirstEndListener receives the end callback.
			translateAnim.setAnimationListener(new SlideFirstEndListener(
					this));
			break;
		case 2:
			translateAnim = new TranslateAnimation(owner.midX, owner.endX, 0, 0);
			translateAnim.setDuration(duration);// 时间
			translateAnim.setRepeatCount(0);// 设置重复次数
			translateAnim.setFillAfter(true);
			translateAnim.setStartOffset(0);
			translateAnim.setInterpolator(new LinearInterpolator());
			owner.subtitle.startAnimation(translateAnim);
			translateAnim.setAnimationListener(new SlideSecondEndListener(
					this));
			break;
		default:
			break;
		}
	}

}
