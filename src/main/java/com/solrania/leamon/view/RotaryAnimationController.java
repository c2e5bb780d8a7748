/*
 * Starts an endless, linear, one-second spin of a view about its centre and keeps animationState,
 * which its RotaryAnimationListener updates.
 */
package com.solrania.leamon.view;

import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 
 * @Description: 转动提示控件
 */
public class RotaryAnimationController {

	private RotateAnimation rotateAnimation;
	int animationState;
	private float innerRatio = 0.30f;
	private float outerRatio = 0.55f;
	private Paint paint;
	private float sweepFactor = 2.4f;
	private RotaryMarker marker = null;

	/**
	 * 创建动画实例
	 *
	 */
	public RotaryAnimationController() {
		AnimationSet animationSet = new AnimationSet(true);
		// -1 means not running; the listener sets 0 on start or repeat and -1 again at end.
		animationState = -1;
	}

	/**
	 * 启动动画
	 *
	 * @param v 需要启动动画的视图
	 */
	public void start(View v) {
		rotateAnimation = new RotateAnimation(0.0f, 359.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		// INFINITE repeats keep the view spinning until its animation is cleared.
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		paint = new Paint();
		paint.setAntiAlias(true);
		v.startAnimation(rotateAnimation);
		rotateAnimation.setAnimationListener(new RotaryAnimationListener(this));
	}
}
