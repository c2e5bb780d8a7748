/*
 * A two-step fade sequence for TextFadeFragment, where each step lasts duration (1500 ms). Message
 * 1 fades the logo in, and its end listener sends message 2, which slides the subtext up and to
 * the right while fading it to 0.6.
 */
package com.solrania.leamon.anim;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

class TextFadeHandler extends Handler {
	final TextFadeFragment owner;

	TextFadeHandler(TextFadeFragment fragment) {
		owner = fragment;
	}

	long duration = 1500;
	AlphaAnimation alphaAnim;
	TranslateAnimation translateAnim;
	AnimationSet animSet;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:

			// The fragment zeroed the view's alpha; restoring it to 1 lets the 0-to-1 animation
			// alpha, which multiplies with it, make the logo visible.
			owner.logo.setAlpha(1f);

			alphaAnim = new AlphaAnimation(0f, 1f);// 透明度参数
			alphaAnim.setDuration(duration);// 时间
			alphaAnim.setRepeatCount(0);// 设置重复次数
			owner.logo.startAnimation(alphaAnim);
			alphaAnim.setAnimationListener(new FadeInEndListener(
					this));
			break;
		case 2:
			animSet = new AnimationSet(true);
			// Moves 4 units right and 2.5 units up; with a 10 px unit that is 40 px across and -25
			// px vertically.
			translateAnim = new TranslateAnimation(0.0f, owner.translateDistance * 4,
					0.0f, -owner.translateDistance * 2.5f);
			translateAnim.setDuration(duration);// 时间
			translateAnim.setRepeatCount(0);// 设置重复次数
			translateAnim.setFillAfter(true);
			translateAnim.setStartOffset(0);
			translateAnim.setInterpolator(new LinearInterpolator());
			
			owner.subText.setAlpha(1f);
			alphaAnim = new AlphaAnimation(0.0f, 0.6f);// 透明度参数
			alphaAnim.setDuration(duration);// 时间
			alphaAnim.setRepeatCount(0);// 设置重复次数
			
			animSet.addAnimation(translateAnim);
			animSet.addAnimation(alphaAnim);

			owner.subText.startAnimation(animSet);
			alphaAnim.setAnimationListener(new FadeOutEndListener(
					this));
			break;
		default:
			break;
		}
	}
}
