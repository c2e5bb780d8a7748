/*
 * Sets the Level2Activity X and Q labels for the shower screen, binds six images, and starts
 * WorldChangeHandler with message 1 at once and message 2 one second later. The package-level
 * image fields and final animation methods can be reached by the other classes in this package.
 * crossFadeFirstAndSecond swaps the first image for the second, and each slideOut method fades one
 * image while moving it up. Each of these animations hands this fragment to its own listener, and
 * onDestroyView removes queued handler messages.
 */
package com.solrania.leamon.anim;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.solrania.leamon.R;
import com.solrania.leamon.activity.Level2Activity;
import com.umeng.analytics.MobclickAgent;

public class ShowerAnimationFragment extends Fragment {

    private View rootView;
    private final String pageName = "AnimD4ShowerFragment";

    ImageView secondImage;
    ImageView thirdImage;
    ImageView fourthImage;
    ImageView fifthImage;
    ImageView sixthImage;

    private ImageView firstImage;
    /**
     * Slide distance in pixels for the third image, read once in onCreateView from the soap slide
     * dimension.
     */
    private float slideDistance;

    /**
     * Built during fragment construction, so it already exists when initViews posts to it.
     */
    Handler handler = new WorldChangeHandler(this);

    // 初始化各个View对应的组件
    private void initViews() {

        Level2Activity.instance.valueX.setText(getResources().getString(R.string.x_formal_d4));
        Level2Activity.instance.valueQ.setText(getResources().getString(R.string.q_formal_d4));

        firstImage = (ImageView) rootView.findViewById(R.id.shower_img1);          //第一张图片
        secondImage = (ImageView) rootView.findViewById(R.id.shower_img2);         //第二张图片
        thirdImage = (ImageView) rootView.findViewById(R.id.shower_img3);          //第三张图片
        fourthImage = (ImageView) rootView.findViewById(R.id.shower_img4);         //第四张图片
        fifthImage = (ImageView) rootView.findViewById(R.id.shower_img5);          //第五张图片
        sixthImage = (ImageView) rootView.findViewById(R.id.shower_img6);          //第六张图片

        // Message 1 is sent immediately and message 2 one second later, so they are always handled
        // in that order.
        Message msg = Message.obtain(handler, 1);
        msg.sendToTarget();

        Message fadeMsg = Message.obtain(handler, 2);
        handler.sendMessageDelayed(fadeMsg, 1000);
    }

    /** 第一张图和第二张图交替渐变
     */
    final void crossFadeFirstAndSecond() {
        //第一张图片的渐变动画
        AlphaAnimation deleteAnim = new AlphaAnimation(1, 0);
        deleteAnim.setFillAfter(true);
        deleteAnim.setDuration(2000);
        // Both fades wait 3000 ms and then run for 2000 ms, so the first image disappears while
        // the second appears in the same window, 3 to 5 s after the call.
        deleteAnim.setStartOffset(3000);
        firstImage.startAnimation(deleteAnim);

        //第二张图片的渐变动画
        AlphaAnimation appearAnim = new AlphaAnimation(0, 1);
        appearAnim.setFillAfter(true);
        appearAnim.setDuration(2000);
        appearAnim.setStartOffset(3000);
        // Only the second image's animation has a listener, and the two fades share their timing,
        // so its end marks the end of the whole cross-fade.
        appearAnim.setAnimationListener(new ShowerCrossFadeListener(this));
        secondImage.startAnimation(appearAnim);
    }

    /** 第三张图的渐隐和向上移动
     */
    final void slideOutThirdImage() {                       //一张图片的滑动和渐变移动动画

        AlphaAnimation thirdTransAnim = new AlphaAnimation(1, 0);
        // A negative Y moves the image upward by slideDistance pixels; the set's 1000 ms duration
        // covers both the fade and the move.
        TranslateAnimation thirdTranslateAnim = new TranslateAnimation(0, 0, 0, -slideDistance );
        AnimationSet thirdAnimSet = new AnimationSet(true);
        // Fill-after leaves the image faded out and shifted once the set ends.
        thirdAnimSet.setFillAfter(true);
        thirdAnimSet.setDuration(1000);
        thirdAnimSet.setAnimationListener(new CircleAnimListener(this));
        thirdAnimSet.addAnimation(thirdTransAnim);
        thirdAnimSet.addAnimation(thirdTranslateAnim);
        thirdImage.startAnimation(thirdAnimSet);

    }

    /** 第四张图的渐隐和向上移动
     */
    final void slideOutFourthImage() {                       //一张图片的滑动和渐变移动动画

        AlphaAnimation fourthTransAnim = new AlphaAnimation(1, 0);
        // Uses the same dimension as slideDistance, but reads it again on each call rather than
        // using the cached field.
        TranslateAnimation fourthTranslateAnim = new TranslateAnimation(0, 0, 0, -getResources().getDimension(R.dimen.shower_img_soap_slide));
        AnimationSet fourthAnimSet = new AnimationSet(true);
        fourthAnimSet.setFillAfter(true);
        fourthAnimSet.setDuration(1000);
        fourthAnimSet.setAnimationListener(new LayerAnimListener(this));
        fourthAnimSet.addAnimation(fourthTransAnim);
        fourthAnimSet.addAnimation(fourthTranslateAnim);
        fourthImage.startAnimation(fourthAnimSet);

    }

    /** 第五张图的渐隐和向上移动
     */
    final void slideOutFifthImage() {                       //一张图片的滑动和渐变移动动画

        AlphaAnimation fifthTransAnim = new AlphaAnimation(1, 0);
        // Uses the towel slide dimension; otherwise this matches the other slide-outs, a 1000 ms
        // fade with an upward move.
        TranslateAnimation fifthTranslateAnim = new TranslateAnimation(0, 0, 0, -getResources().getDimension(R.dimen.shower_img_towel_slide));
        AnimationSet fifthAnimSet = new AnimationSet(true);
        fifthAnimSet.setFillAfter(true);
        fifthAnimSet.setDuration(1000);
        fifthAnimSet.setAnimationListener(new ImageAnimListener(this));
        fifthAnimSet.addAnimation(fifthTransAnim);
        fifthAnimSet.addAnimation(fifthTranslateAnim);
        fifthImage.startAnimation(fifthAnimSet);

    }

    /** 第六张图的渐隐和向上移动
     */
    final void slideOutSixthImage() {                       //一张图片的滑动和渐变移动动画

        AlphaAnimation sixthTransAnim = new AlphaAnimation(1, 0);
        // Uses the water slide dimension and ends in CloudAnimListener.
        TranslateAnimation sixthTranslateAnim = new TranslateAnimation(0, 0, 0, -getResources().getDimension(R.dimen.shower_img_water_slide));
        AnimationSet sixthAnimSet = new AnimationSet(true);
        sixthAnimSet.setFillAfter(true);
        sixthAnimSet.setDuration(1000);
        sixthAnimSet.setAnimationListener(new CloudAnimListener(this));
        sixthAnimSet.addAnimation(sixthTransAnim);
        sixthAnimSet.addAnimation(sixthTranslateAnim);
        sixthImage.startAnimation(sixthAnimSet);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        // Inflated without the container; the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.fragment_shower_animation, null);
        // Read here, before any animation runs, so slideOutThirdImage can use the stored value.
        slideDistance = getResources().getDimension(R.dimen.shower_img_soap_slide);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onDestroyView() {
        // Removes every message still queued, including the delayed message 2 if the view goes
        // away within the first second.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
