/*
 * Copies a rotation's lifecycle into its controller's animationState: 0 while it starts or
 * repeats, -1 once it ends.
 */
package com.solrania.leamon.view;

import android.view.animation.Animation;

/**
 * 
 * @Description: 动画监听类
 */
class RotaryAnimationListener implements Animation.AnimationListener {
	final RotaryAnimationController controller;
	RotaryAnimationListener(RotaryAnimationController controller){
		this.controller = controller;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		controller.animationState = -1; // 动画结束
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		controller.animationState = 0; // 动画正在重复
	}

	@Override
	public void onAnimationStart(Animation animation) {
		controller.animationState = 0; // 动画正在进行
	}
}
