/*
 * Plays a short text animation made of six lines and reports page visits to Umeng analytics.
 * startSequence sets two texts on Level2Activity, looks up the lines and hides lines two to six.
 * It then posts message 1 with no delay. HoneyHandler runs the steps. Each rotation ends in
 * HoneyStepListener, and each chosen fade ends in HoneyConditionalListener. Both post the next
 * step number back to this same handler until step 8.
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

public class HoneyFragment extends Fragment {

	private final String pageName = "AnimN2ToHoneyFragment";
	View rootView;
	TextView line1;
	TextView line2;
	TextView line3;
	TextView line4;
	TextView line5;
	TextView line6;

	/**
	 * Both listeners reach this handler through handler.fragment.handler, so every step is queued
	 * back onto this object.
	 */
	Handler handler = new HoneyHandler(this);

	public void startSequence() {

		Level2Activity.instance.valueX.setText(getResources().getString(
				R.string.anim_n2_what));
		Level2Activity.instance.valueQ.setText(getResources().getString(
				R.string.anim_n2_time));
		line1 = (TextView) rootView.findViewById(R.id.honey_line1);
		line2 = (TextView) rootView.findViewById(R.id.honey_line2);
		line3 = (TextView) rootView.findViewById(R.id.honey_line3);
		// Lines two to six start hidden; the handler makes each one VISIBLE just before fading it
		// in.
		line2.setVisibility(View.GONE);
		line3.setVisibility(View.GONE);
		line4 = (TextView) rootView.findViewById(R.id.honey_line4);
		line5 = (TextView) rootView.findViewById(R.id.honey_line5);
		line6 = (TextView) rootView.findViewById(R.id.honey_line6);
		line4.setVisibility(View.GONE);
		line5.setVisibility(View.GONE);
		line6.setVisibility(View.GONE);

		// Unlike the other sequences, the first step is sent at once with no delay.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_anim_n1, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		startSequence();
	}

	@Override
	public void onResume() {
		super.onResume(); // Always call the superclass method first
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPause() {
		super.onPause(); // Always call the superclass method first
		MobclickAgent.onPageEnd(pageName);
	}
}
