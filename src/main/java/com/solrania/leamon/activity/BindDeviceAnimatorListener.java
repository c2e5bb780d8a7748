/*
 * Keeps the bind screen's alpha pulse going. Each normal end starts another fade, in from 0 to 1
 * when fullyVisible is set, otherwise out from 1 to 0. A cancel sets a flag so that the end
 * callback that follows starts nothing.
 */
package com.solrania.leamon.activity;

import android.animation.Animator;

class BindDeviceAnimatorListener implements Animator.AnimatorListener {

    final BindDeviceActivity activity;

    private boolean cancelled;

    BindDeviceAnimatorListener(BindDeviceActivity bindDeviceActivity) {
        activity = bindDeviceActivity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {
            // The flag is cleared here so that the next run that is not cancelled continues the
            // pulse.
            cancelled = false;
            return;
        }
        if (activity.fullyVisible)
            activity.animateAlpha(0f, 1f);
        else
            activity.animateAlpha(1f, 0f);

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

}
