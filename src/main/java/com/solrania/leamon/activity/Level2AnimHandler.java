/*
 * On message 0, runs a one-second entry animation. A value animator widens both arrows through
 * Level2WidthUpdateListener while the left and right layouts slide toward each other, each with
 * its own end listener.
 */
package com.solrania.leamon.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.solrania.leamon.R;

class Level2AnimHandler extends Handler {
	final Level2Activity activity;

	Level2AnimHandler(Level2Activity level2Activity) {
		activity = level2Activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			ValueAnimator animator = ValueAnimator.ofInt(1, 100);
			animator.setDuration(1000);
			animator.addUpdateListener(new Level2WidthUpdateListener(this));
			animator.start();
			// touchCount holds the left layout's measured width, so the layout starts one width
			// off to the left and ends level2_double_point_dimen to the right; fillAfter keeps it
			// there.
			TranslateAnimation animationL = new TranslateAnimation(
					-activity.touchCount, activity.getResources().getDimension(
							R.dimen.level2_double_point_dimen), 0, 0);

			animationL.setDuration(1000);
			animationL.setFillAfter(true);
			animationL.setAnimationListener(new Level2LeftSlideListener(this));
			activity.layoutTop.setVisibility(View.VISIBLE);
			activity.layoutLeft.startAnimation(animationL);

			// Mirrors the left slide, starting from the right layout's measured width and ending
			// the same distance to the left.
			TranslateAnimation animationR = new TranslateAnimation(
					activity.moveCount,
					-activity.getResources().getDimension(
							R.dimen.level2_double_point_dimen), 0, 0);

			animationR.setDuration(1000);
			animationR.setFillAfter(true);
			animationR.setAnimationListener(new Level2RightSlideListener(this));
			activity.layoutRight.startAnimation(animationR);
		}
		}
	}
}
