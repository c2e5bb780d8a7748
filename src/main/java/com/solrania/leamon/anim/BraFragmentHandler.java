/*
 * Drives the three steps of the image sequence by message code. Code 1 fades out the first image
 * over one second. Code 2 shows the second image, starts its fade-in and schedules step 3 on a
 * Timer 800 ms later. Code 3 fades the third image in while moving it down, and any other code is
 * ignored.
 */
package com.solrania.leamon.anim;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import java.util.Timer;

//无先后的两张胸罩图片
class BraFragmentHandler extends Handler {

    final BraAnimationFragment fragment;

    BraFragmentHandler(BraAnimationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            //两张胸罩重合的上面那张渐变到消失
            case 1:
                AlphaAnimation topAnim = new AlphaAnimation(1, 0);
                topAnim.setDuration(1000);
                topAnim.setFillAfter(true);
                topAnim.setAnimationListener(new BraFadeOutListener(this));
                fragment.firstImage.startAnimation(topAnim);
                break;

            //两张胸罩从下层的消失再渐变出现
            case 2:
                fragment.secondImage.setVisibility(View.VISIBLE);
                fragment.fadeInSecondImage();
                // The fade-in lasts 600 ms and the fade-out after it another 600 ms, so step 3
                // starts at 800 ms, during the first fade-out, overlapping the pulse.
                new Timer().schedule(new BraDelayTask(this), 800);
                break;

            //一张胸罩的渐变和移动动画
            case 3:
                AlphaAnimation topMoveAnim = new AlphaAnimation(0, 1);                       //上边的动画：透明度变化和向下移动
                topMoveAnim.setDuration(2000);
                // Moves the image 50 pixels down over the same 2000 ms as the fade, so both finish
                // together.
                TranslateAnimation topTranslateAnim = new TranslateAnimation(0, 0, 0, 50);
                topTranslateAnim.setDuration(2000);

                fragment.thirdImage.setVisibility(View.VISIBLE);

                AnimationSet topAnimSet = new AnimationSet(true);
                topAnimSet.addAnimation(topMoveAnim);
                topAnimSet.addAnimation(topTranslateAnim);
                topAnimSet.setFillAfter(true);
                // setAnimation only attaches the set; startNow below sets its start time so it
                // runs from the next frame.
                fragment.thirdImage.setAnimation(topAnimSet);

                topAnimSet.startNow();
                break;
            default:
                break;
        }
    }
}
