/*
 * Animation listener for the alarm toggle that disables both toggle controls while the animation
 * runs. When it ends, it re-enables them, marks the activity closed, redraws the view for that
 * state and swaps the container background.
 */
package com.solrania.leamon.activity;

import android.animation.Animator;

class AlarmEnableAnimatorListener implements Animator.AnimatorListener {
	final AlarmRemindActivity activity;
	AlarmEnableAnimatorListener(AlarmRemindActivity activity) {
		this.activity = activity;
	}
	public void onAnimationStart(Animator animation) {
		activity.toggleButton.setEnabled(false);
		activity.toggleSwitch.setEnabled(false);
	}

	public void onAnimationRepeat(Animator animation) {
	}

	public void onAnimationEnd(Animator animation) {
		activity.toggleSwitch.setEnabled(true);
		activity.toggleButton.setEnabled(true);
		// isClosed is set before updateView, so the redraw uses the closed state.
		activity.isClosed = true;
		activity.updateView(activity.isClosed);
		activity.toggleContainer.setBackgroundResource(2130837818);
	}

	public void onAnimationCancel(Animator animation) {
	}
}
