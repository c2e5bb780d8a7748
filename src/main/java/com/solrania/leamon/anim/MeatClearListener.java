/*
 * Listener for the spin animation: when the spin ends it hides the view and, 500 ms later, posts
 * message 1 so the sequence starts again from pair one.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

class MeatClearListener implements Animation.AnimationListener {

    final MeatHandler handler;

    private final View view;

    MeatClearListener(MeatHandler handler, View view) {
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing drops the spin's filled-after end state before the view is hidden.
        view.clearAnimation();
        view.setVisibility(View.GONE);

        Message msg = new Message();
        msg.what = 1;
        handler.fragment.handler.sendMessageDelayed(msg, 500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
