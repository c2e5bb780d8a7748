/*
 * Animation listener for the alarm toggle's opening path: it disables both toggle controls while
 * animating, then clears isClosed, sets the container background and re-enables the controls at
 * the end.
 */
package com.solrania.leamon.activity;

import android.animation.Animator;

class AlarmToggleAnimatorListener implements Animator.AnimatorListener {
	final AlarmRemindActivity activity;
	private final boolean enable;

	AlarmToggleAnimatorListener(AlarmRemindActivity activity, boolean animate) {
		this.activity = activity;
		this.enable = animate;
	}

	public void onAnimationStart(Animator animation) {
		activity.toggleButton.setEnabled(false);
		activity.toggleSwitch.setEnabled(false);
	}

	public void onAnimationRepeat(Animator animation) {
	}

	public void onAnimationEnd(Animator animation) {
		activity.isClosed = false;
		// When the constructor flag is true, updateView is skipped and only the flag, background
		// and enabled states change.
		if (!enable)
			activity.updateView(activity.isClosed);
		activity.toggleContainer.setBackgroundResource(2130837819);
		activity.toggleButton.setEnabled(true);
		activity.toggleSwitch.setEnabled(true);
	}

	public void onAnimationCancel(Animator animation) {
	}
}
