/*
 * Runs the text sequence as numbered steps 1 to 8. Each step starts animations, and the listener
 * of one chosen animation posts the next number. Steps 1–3 tilt line1 back and forth. Step 4
 * cross-fades line1 out and line2 in. Steps 5–7 swing line2 while lines three to six fade in and
 * lines four and five are hidden in turn. Step 8 hides line6 and posts nothing more, so the
 * sequence stops.
 */
package com.solrania.leamon.anim;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

class HoneyHandler extends Handler {

	/**
	 * These hold only the most recent animations; each call to animateRotate or animateAlpha
	 * replaces them.
	 */
	RotateAnimation ra;
	AlphaAnimation aa;

	final HoneyFragment fragment;

	/**
	 * startAngle sets how far line1 tilts, and endAngle sets how far line2 swings; both values are
	 * in degrees.
	 */
	float startAngle = -20f;
	float endAngle = -10f;

	/**
	 * Durations are in milliseconds: steps 1–3 take 111 ms each, about 333 ms of tilting in total.
	 */
	long shortDuration = 111;
	long mediumDuration = 333;
	long longDuration = 1000;

	HoneyHandler(HoneyFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Pivot values are fractions of the view's own size. (0, 1) turns line1 around its bottom-left
	 * corner, and (1, 1) turns line2 around its bottom-right corner. The rotation runs at a steady
	 * speed and holds its end angle. The listener is set after startAnimation, but the animation
	 * only begins on the next draw, so the listener is already in place.
	 */
	public void animateRotate(View view, float fromDegrees, float toDegrees,
			int nextWhat, float pivotXValue, float pivotYValue,
			long durationMillis) {

		ra = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF,
			pivotXValue, Animation.RELATIVE_TO_SELF, pivotYValue);
			ra.setDuration(durationMillis);
			ra.setStartOffset(0);
			ra.setFillAfter(true);
			ra.setInterpolator(new LinearInterpolator());

		view.startAnimation(ra);
		ra.setAnimationListener(new HoneyStepListener(this, nextWhat));
	}

	/**
	 * Fades the view between two alpha values once, with no repeat, and holds the end value. The
	 * listener posts nextWhat only when sendMsg is true.
	 */
	public void animateAlpha(View view, float fromAlpha, float toAlpha,
			int nextWhat, boolean sendMsg, long durationMillis) {
		aa = new AlphaAnimation(fromAlpha, toAlpha);
		aa.setDuration(durationMillis);
		aa.setRepeatCount(0);
		aa.setFillAfter(true);
		aa.setStartOffset(0);

		view.startAnimation(aa);
		aa.setAnimationListener(new HoneyConditionalListener(this, sendMsg,
				nextWhat));
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);

		switch (msg.what) {
		// Steps 1–3 tilt line1: from 0° to -20°, back to 0°, then to -20° again. Each step posts
		// the next one.
		case 1:
			animateRotate(fragment.line1, 0.0f, startAngle, 2, 0.0f, 1.0f,
					shortDuration);
			break;
		case 2:
			animateRotate(fragment.line1, startAngle, 0.0f, 3, 0.0f, 1.0f,
					shortDuration);
			break;
		case 3:
			animateRotate(fragment.line1, 0.0f, startAngle, 4, 0.0f, 1.0f,
					shortDuration);
			break;

		case 4:
			// Line2 must be VISIBLE before its fade-in. Only line1's fade-out has sendMsg true, so
			// step 5 is posted once, after 1000 ms.
			fragment.line2.setVisibility(View.VISIBLE);
			animateAlpha(fragment.line2, 0.0f, 1.0f, 5, false, longDuration);
			animateAlpha(fragment.line1, 1.0f, 0.0f, 5, true, longDuration);
			break;
		case 5:
			animateRotate(fragment.line2, 0.0f, endAngle, 6, 1.0f, 1.0f,
					mediumDuration);
			fragment.line3.setVisibility(View.VISIBLE);
			// The fades of line3 and line4 pass 5 but never send it; the rotation alone moves the
			// sequence on to step 6.
			animateAlpha(fragment.line3, 0.0f, 1.0f, 5, false, longDuration);
			fragment.line4.setVisibility(View.VISIBLE);
			animateAlpha(fragment.line4, 0.0f, 1.0f, 5, false, mediumDuration);
			break;
		case 6:
			animateRotate(fragment.line2, endAngle, 0.0f, 7, 1.0f, 1.0f,
					mediumDuration);
			fragment.line5.setVisibility(View.VISIBLE);
			// setAlpha changes the view's own alpha, so line4 disappears at once while line5 fades
			// in.
			fragment.line4.setAlpha(0);
			animateAlpha(fragment.line5, 0.0f, 1.0f, 5, false, mediumDuration);
			break;
		case 7:
			animateRotate(fragment.line2, 0.0f, endAngle, 8, 1.0f, 1.0f,
					mediumDuration);
			fragment.line6.setVisibility(View.VISIBLE);
			fragment.line5.setAlpha(0);
			animateAlpha(fragment.line6, 0.0f, 1.0f, 5, false, mediumDuration);

			break;
		case 8:
			// Step 8 is the last step. Line2 keeps its -10° swing from step 7 because fillAfter
			// holds it.
			fragment.line6.setAlpha(0);
			break;
		default:
			break;
		}
	}
}
