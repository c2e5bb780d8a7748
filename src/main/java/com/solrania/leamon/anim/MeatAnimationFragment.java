/*
 * Shows a looping sequence of three text pairs followed by a spinning text, after setting the
 * Level2Activity X and Q labels. initViews binds the views, hides pair one and the spin text, and
 * posts message 1 to MeatHandler after one second. MeatHandler then cycles through the pairs using
 * Timer tasks and animation listeners that reach back into these package-level fields. The loop
 * restarts itself after each spin, and onDestroyView removes any messages still queued.
 */
package com.solrania.leamon.anim;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.activity.Level2Activity;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

public class MeatAnimationFragment extends Fragment {

    private View rootView;
    private final String pageName = "AnimC3MeatFragment";

    TextView spinText;

    TextView pairOneTextA;
    TextView pairOneTextB;

    TextView pairTwoTextA;
    TextView pairTwoTextB;

    TextView pairThreeTextA;
    TextView pairThreeTextB;

    Handler handler = new MeatHandler(this);

    public void initViews() {

        spinText = (TextView) rootView.findViewById(R.id.text_1);
        // Alpha 0 keeps the spin text invisible until playSpinAnimation first shows it.
        spinText.setAlpha(0);

        pairOneTextA = (TextView) rootView.findViewById(R.id.text_a1);
        pairOneTextB = (TextView) rootView.findViewById(R.id.text_b1);

        pairTwoTextA = (TextView) rootView.findViewById(R.id.text_a2);
        pairTwoTextB = (TextView) rootView.findViewById(R.id.text_b2);

        pairThreeTextA = (TextView) rootView.findViewById(R.id.text_a3);
        pairThreeTextB = (TextView) rootView.findViewById(R.id.text_b3);

        // Only pair one starts GONE; handler case 1 makes it visible again just before its pop-in
        // animation.
        pairOneTextA.setVisibility(View.GONE);
        pairOneTextB.setVisibility(View.GONE);

        Level2Activity.instance.valueX.setText(getResources().getString(R.string.x_format_c3) + "20/斤");
        // The amount is weightDiffAbs × 2 × 20 rounded half-up to a whole number; for example, a
        // difference of 3 gives 120, and a product such as 100.4 is shown as 100.
        Level2Activity.instance.valueQ.setText(getResources().getString(R.string.q_format_c3) + new BigDecimal(Level2Activity.weightDiffAbs * 2 * 20).setScale(0, BigDecimal.ROUND_HALF_UP) + "元");

        Message msg = new Message();
        // 从第一对开始显示
        msg.what = 1;
        handler.sendMessageDelayed(msg, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_meat_animation, null);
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
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

}
