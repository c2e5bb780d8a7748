/*
 * Animator listener that sets both arrow widths from the animation's progress and requests a new
 * layout on each frame.
 */
package com.solrania.leamon.activity;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;

import com.solrania.leamon.R;

/**
 * Grows the widths of the left and right arrows.
 */
class Level2WidthUpdateListener implements
		ValueAnimator.AnimatorUpdateListener {

	final Level2AnimHandler owner;
	private IntEvaluator evaluator;

	Level2WidthUpdateListener(Level2AnimHandler handler) {
		owner = handler;
		evaluator = new IntEvaluator();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animated value runs from 1 to 100, so dividing by 100 gives a fraction. With a half
		// dimension of 40 px, a value of 50 gives a width of 20.
		float currentFraction = ((Integer) animation
				.getAnimatedValue()) / 100.0F;
		Integer i = evaluator.evaluate(currentFraction, 0,
				(int) owner.activity.getResources().getDimension(
								R.dimen.level2_double_point_dimen_half));
		owner.activity.leftArrow.getLayoutParams().width = i;
		owner.activity.rightArrow.getLayoutParams().width = i;
		owner.activity.leftArrow.requestLayout();
		owner.activity.rightArrow.requestLayout();
	}
}
