/*
 * Starts 180-degree animations on a view's rotation property, either forward from 0 to 180 or back
 * from 180 to 0. All durations come from the shared, mutable DURATION.
 */
package com.solrania.leamon.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class AnimUtil {

	/**
	 * Changing it changes all four methods; a value below 200 gives the two shorter animations a
	 * negative duration, which setDuration rejects with IllegalArgumentException.
	 */
	public static int DURATION = 500;

	public static final void rotateForward(View v) {
		ValueAnimator rotateAnim = ObjectAnimator.ofFloat(v, "rotation",
				new float[] { 0.0F, 180.0F });
		rotateAnim.setDuration(DURATION - 200);
		rotateAnim.start();
	}

	public static final void rotateBackBounce(View v) {
		ValueAnimator rotateAnim = ObjectAnimator.ofFloat(v, "rotation",
				new float[] { 180.0F, 0.0F });
		// Tension 3.5 carries the rotation past 0 before it settles back.
		rotateAnim.setInterpolator(new OvershootInterpolator(3.5F));
		rotateAnim.setDuration(DURATION - 200);
		rotateAnim.start();
	}

	public static final void rotateForwardInstant(View v) {
		ValueAnimator rotateAnim = ObjectAnimator.ofFloat(v, "rotation",
				new float[] { 0.0F, 180.0F });
		// Tension 0 means no overshoot; these two run the full DURATION, 500 ms by default,
		// against 300 ms for the other two.
		rotateAnim.setInterpolator(new OvershootInterpolator(0));
		rotateAnim.setDuration(DURATION);
		rotateAnim.start();
	}

	public static final void rotateBackInstant(View v) {
		ValueAnimator rotateAnim = ObjectAnimator.ofFloat(v, "rotation",
				new float[] { 180.0F, 0.0F });
		rotateAnim.setInterpolator(new OvershootInterpolator(0));
		rotateAnim.setDuration(DURATION);
		rotateAnim.start();
	}
	
}
