/*
 * Listener for the first image's fade-out; once the fade ends it posts message 2 to the fragment's
 * handler, so the second image starts only after the first has faded away.
 */
package com.solrania.leamon.anim;

import android.os.Message;
import android.view.animation.Animation;

//两张胸罩重合的上层图片已经渐隐消失，第二张渐变显示
class BraFadeOutListener implements Animation.AnimationListener {

    final BraFragmentHandler handler;

    BraFadeOutListener(BraFragmentHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Message msg = Message.obtain(handler.fragment.handler, 2);
        msg.sendToTarget();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
