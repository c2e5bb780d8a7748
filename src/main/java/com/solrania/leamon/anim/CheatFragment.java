/*
 * Reveals four images one after another on a screen and reports page visits to Umeng analytics.
 * One second after the activity is created, the handler receives message 1 and fades in the first
 * image. When that fade ends, the listener posts the next step number back to the same handler.
 * The chain runs 1→2→3→4 and ends at -1, which no case handles.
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

public class CheatFragment extends Fragment {

	private final String pageName = "AnimP2CheatFragment";
	private View rootView;

	ImageView firstImage;
	ImageView secondImage;
	ImageView thirdImage;
	ImageView fourthImage;

	/**
	 * CheatHandler and CheatRevealListener both reach this handler through the package-visible
	 * field, so every step of the chain goes through one message queue.
	 */
	Handler handler = new CheatHandler(this);

	private void startSequence() {

		Level2Activity.instance.valueX.setText(getResources().getString(
				R.string.anim_p2_rep));

		firstImage = (ImageView) rootView.findViewById(R.id.cheat_img_one);
		secondImage = (ImageView) rootView.findViewById(R.id.cheat_img_two);
		thirdImage = (ImageView) rootView.findViewById(R.id.cheat_img_three);
		fourthImage = (ImageView) rootView.findViewById(R.id.cheat_img_four);

		// The one-second delay holds the first image back; later steps follow only from animation
		// ends, with no further timers.
		Message msg = Message.obtain(handler, 1);
		handler.sendMessageDelayed(msg, 1000);

	}

	/**
	 * Fades the view from transparent to opaque over 500 ms, and fillAfter keeps it opaque
	 * afterwards. The listener posts nextWhat when the fade ends. For example,
	 * fadeInView(firstImage, 2) leads to message 2, which fades in secondImage.
	 */
	void fadeInView(View view, int nextWhat) {
		AlphaAnimation aa = new AlphaAnimation(0, 1);
		aa.setFillAfter(true);
		aa.setDuration(500);
		aa.setAnimationListener(new CheatRevealListener(this, view, nextWhat));

		view.startAnimation(aa);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_anim_p1, null);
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

	@Override
	public void onDestroyView() {
		// Passing null removes every pending callback and message, including the delayed first
		// step, so no step touches views after they are gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
}
