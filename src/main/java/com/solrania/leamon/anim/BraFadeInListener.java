/*
 * Listener for the second image's fade-out: when that fade ends it starts the next fade-in, so
 * together with BraPulseListener it alternates the image between hidden and shown.
 */
package com.solrania.leamon.anim;

import android.view.animation.Animation;

/**两张胸罩重合的渐变的图片的渐变动画/胸罩图片第二次消失的渐变播放完成
 */
class BraFadeInListener implements Animation.AnimationListener {

    final BraAnimationFragment fragment;

    BraFadeInListener(BraAnimationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.fadeInSecondImage();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
