/*
 * Runs the pair sequence on the fragment's handler thread. A message with what 1, 2 or 3 makes
 * that pair visible and pops it in over 200 ms, then a one-shot Timer posts the next step. The
 * arg1 of that next message, 10, 11 or 12, fades out the previous pair. Code 12 arrives with what
 * 0, so it only fades pair three and starts the 800 ms spin, whose MeatClearListener posts 1
 * again. One loop takes about 200 + 200 + 200 + 800 + 500 = 1900 ms.
 */
package com.solrania.leamon.anim;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import java.util.Timer;

class MeatHandler extends Handler {

    final MeatAnimationFragment fragment;

    MeatHandler(MeatAnimationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * These fields hold only the animations built by the latest call; each call to
     * showPairAndSchedule or fadeOutPair replaces them.
     */
    AlphaAnimation alphaAnimation;
    ScaleAnimation animOpenPopup;

    // 动画播放时间
    long duration = 200;

    // 相同的几个 view 原地旋转动画
    public void playSpinAnimation(View view) {

        view.setAlpha(0);

        // 设置 view 先消失
        ScaleAnimation ssai = new ScaleAnimation(1f, 0f, 1f, 0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        // A zero-length scale to 0 with fill-after collapses the view at once; the set started
        // below replaces it.
        ssai.setDuration(0);
        ssai.setRepeatCount(0);
        ssai.setFillAfter(true);
        ssai.setStartOffset(0);
        view.startAnimation(ssai);

        // 再出现 (the previous spin's end left it GONE, and a GONE view neither draws nor ends its animation)
        view.setAlpha(1);
        view.setVisibility(View.VISIBLE);

        // 原地放大缩小和旋转
        AnimationSet animsetRotate = new AnimationSet(true);
        RotateAnimation raiRotate = new RotateAnimation(0.0f, 359.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        raiRotate.setDuration(800);
        raiRotate.setFillAfter(true);
        raiRotate.setInterpolator(new LinearInterpolator());
        raiRotate.setRepeatCount(0);

        ScaleAnimation saiRotate = new ScaleAnimation(0f, 1f,
                0f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        saiRotate.setDuration(800);
        saiRotate.setRepeatCount(0);
        saiRotate.setFillAfter(true);
        saiRotate.setStartOffset(0);

        animsetRotate.addAnimation(saiRotate);
        animsetRotate.addAnimation(raiRotate);
        view.startAnimation(animsetRotate);

        // When the set ends, MeatClearListener hides the view and restarts the pair loop.
        animsetRotate.setAnimationListener(new MeatClearListener(this, view));
    }

    // view 一对一一对一排列
    public void showPairAndSchedule(View oneA, View oneB, int i) {

        // 都放大出现
        animOpenPopup = new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animOpenPopup.setDuration(duration);
        animOpenPopup.setRepeatCount(0);
        animOpenPopup.setFillAfter(true);
        animOpenPopup.setStartOffset(0);

        alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setStartOffset(0);

        // One set instance is started on both views, so the two views of a pair scale and fade in
        // together.
        AnimationSet animSetShow = new AnimationSet(false);
        animSetShow.addAnimation(animOpenPopup);
        animSetShow.addAnimation(alphaAnimation);
        animSetShow.setFillAfter(true);
        oneA.startAnimation(animSetShow);
        oneB.startAnimation(animSetShow);

        // Each call gets its own Timer; MeatStepTask cancels it after its single run.
        Timer timer = new Timer();
        timer.schedule(new MeatStepTask(this, i, timer), duration);
    }

    // view 一对一一对一消失
    public void fadeOutPair(View oneA, View oneB, boolean hide) {

        // 都逐渐隐藏消失
        alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setStartOffset(0);
        oneA.startAnimation(alphaAnimation);
        oneB.startAnimation(alphaAnimation);

        // 全部消失后隐藏该 view
        if(hide) {
            alphaAnimation.setAnimationListener(new MeatHideListener(this, oneA, oneB));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Both switches run for every message: what shows the next pair and arg1 fades the
        // previous one, so what 2 with arg1 10 pops in pair two while pair one fades.
        switch (msg.what) {
            case 1:
                fragment.pairOneTextA.setVisibility(View.VISIBLE);
                fragment.pairOneTextB.setVisibility(View.VISIBLE);
                // 完成后继续下一个 case 2
                showPairAndSchedule(fragment.pairOneTextA, fragment.pairOneTextB, 2);
                break;
            case 2:
                fragment.pairTwoTextA.setVisibility(View.VISIBLE);
                fragment.pairTwoTextB.setVisibility(View.VISIBLE);
                showPairAndSchedule(fragment.pairTwoTextA, fragment.pairTwoTextB, 3);
                break;
            case 3:
                fragment.pairThreeTextA.setVisibility(View.VISIBLE);
                fragment.pairThreeTextB.setVisibility(View.VISIBLE);
                showPairAndSchedule(fragment.pairThreeTextA, fragment.pairThreeTextB, 1);
                break;
        }

        // Messages with what 1 carry arg1 0, so no fade happens at the start of a loop.
        switch (msg.arg1) {
            case 10:
                fadeOutPair(fragment.pairOneTextA, fragment.pairOneTextB, false);
                break;
            case 11:
                fadeOutPair(fragment.pairTwoTextA, fragment.pairTwoTextB, true);
                break;
            case 12:
                fadeOutPair(fragment.pairThreeTextA, fragment.pairThreeTextB, true);      //最后一个出现并且旋转
                playSpinAnimation(fragment.spinText);                                     //原地旋转的动画
                break;
        }
    }

}
