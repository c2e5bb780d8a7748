/*
 * Listener for each fade-in of the second image. While fragment.cycleCount is below 5 it starts a
 * fade-out and counts it, giving five fade-outs and six 600 ms fade-ins, with the image left
 * shown.
 */
package com.solrania.leamon.anim;

import android.view.animation.Animation;

/**监听两张胸罩重合的渐变的图片的渐变动画的播放
 */
class BraPulseListener implements Animation.AnimationListener {

    final BraAnimationFragment fragment;

    BraPulseListener(BraAnimationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if(fragment.cycleCount < 5) {
            fragment.fadeOutSecondImage();
            fragment.cycleCount ++;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
