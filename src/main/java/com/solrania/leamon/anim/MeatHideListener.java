/*
 * Listener for a pair's fade-out that sets both views GONE once it ends, so the faded pair also
 * gives up its space in the layout; MeatHandler attaches it only for pairs two and three.
 */
package com.solrania.leamon.anim;

import android.view.View;
import android.view.animation.Animation;

class MeatHideListener implements Animation.AnimationListener {

    final MeatHandler handler;

    private final View viewOne;
    private final View viewTwo;

    MeatHideListener(MeatHandler handler, View viewOne, View viewTwo) {
        this.handler = handler;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        viewOne.setVisibility(View.GONE);
        viewTwo.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
