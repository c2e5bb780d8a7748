/*
 * Plays a three-image sequence. One second after the activity is created, the first image fades
 * out. Then the second image fades in and pulses in and out, and 800 ms after it appears the third
 * image fades in while sliding down. The steps are chained through BraFragmentHandler messages and
 * animation listeners, which call back into this fragment's package-level image fields and fade
 * methods, while cycleCount limits the pulsing. initViews must bind the views before the first
 * message is handled, and onDestroyView drops any message still queued.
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
import android.widget.ImageView;

import com.solrania.leamon.R;
import com.solrania.leamon.activity.Level2Activity;
import com.umeng.analytics.MobclickAgent;

public class BraAnimationFragment extends Fragment {

    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;

    private View rootView;
    private final String pageName = "AnimC2BraFragment";

    /**
     * Message codes matching the cases of BraFragmentHandler: 1 fades out the first image, 2
     * starts the second image and 3 starts the third.
     */
    private final int fadeOutMessage = 1;
    private final int showSecondMessage = 2;
    private final int showThirdMessage = 3;

    /**
     * Created as the fragment is constructed, so it is bound to the Looper of the constructing
     * thread, and every step of the sequence is handled there.
     */
    Handler handler = new BraFragmentHandler(this);

    // 初始化各个View对应的组件
    private void initViews() {

        firstImage = (ImageView) rootView.findViewById(R.id.img1);          //第一张图片
        secondImage = (ImageView) rootView.findViewById(R.id.img2);         //第二张图片
        thirdImage = (ImageView) rootView.findViewById(R.id.img3);          //第三张图片

        // Level2Activity.instance must already exist, since these lines write into its valueX and
        // valueQ views.
        Level2Activity.instance.valueX.setText(getResources().getString(R.string.x_formal_c2)); //XQ对应的X值
        Level2Activity.instance.valueQ.setText(getResources().getString(R.string.q_formal_c2));     //XQ对应的Q值
    }

    /** 两张胸罩重合的渐变的图片的渐变动画/胸罩图片第一次出现渐变动画
     */
    final void fadeInSecondImage() {
        AlphaAnimation bottomAnim = new AlphaAnimation(0, 1);               //图片更改透明度动画
        bottomAnim.setDuration(600);
        bottomAnim.setFillAfter(true);
        bottomAnim.setAnimationListener(new BraPulseListener(this));

        secondImage.startAnimation(bottomAnim);
    }

    /**
     * 两张胸罩重合的渐变的图片的渐变动画/胸罩图片第二次消失的渐变动画
     */
    final void fadeOutSecondImage() {
        AlphaAnimation bottomAnim = new AlphaAnimation(1, 0);
        bottomAnim.setDuration(600);
        bottomAnim.setFillAfter(true);
        bottomAnim.setAnimationListener(new BraFadeInListener(this));

        secondImage.startAnimation(bottomAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_bra_animation, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
        // Delayed one second so the first image is on screen for that long before its fade starts.
        Message msg = Message.obtain(handler, fadeOutMessage);                      //消息为一张图片第一次消失
        handler.sendMessageDelayed(msg, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported in onResume and onPause, so each visible period is
        // tracked under pageName.
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * Counts the fade-out rounds for BraPulseListener; nothing here resets it, so the pulse runs
     * at most five rounds per fragment instance.
     */
    int cycleCount = 0;

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
