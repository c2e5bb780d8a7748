/*
 * Cross-fades two images on a screen and reports page visits to Umeng analytics. startSequence
 * sets two texts on Level2Activity, queues message 1 for three seconds later and looks up both
 * images. ShowOffHandler then calls fadeImages. The first image fades out while the second fades
 * in, each over one second.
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

public class ShowOffFragment extends Fragment {

	private final String pageName = "AnimM3ToShowOffFragment";
	private View rootView;
	private ImageView firstImage;
	ImageView secondImage;

	/**
	 * The handler keeps a reference to this fragment and calls fadeImages on it when message 1
	 * arrives.
	 */
	private Handler handler = new ShowOffHandler(this);

	public ShowOffFragment() {
	}

	public void startSequence() {

		Level2Activity.instance.valueX.setText(getResources().getString(
				R.string.anim_m3_where));
		Level2Activity.instance.valueQ.setText(getResources().getString(
				R.string.anim_m3_time));

		// The message is queued before the images are looked up. This is safe because it is
		// handled three seconds later on the same thread, when both fields are already set.
		Message msg = Message.obtain(handler, 1);
		handler.sendMessageDelayed(msg, 3000);

		firstImage = (ImageView) rootView.findViewById(R.id.showOffImageOne);
		secondImage = (ImageView) rootView.findViewById(R.id.showOffImageTwo);
	}

	protected void fadeImages() {

		// fillAfter holds each image at its end alpha, so the first stays transparent and the
		// second stays opaque.
		AlphaAnimation aa1 = new AlphaAnimation(1.0f, 0f);
		aa1.setDuration(1000);
		aa1.setFillAfter(true);
		firstImage.startAnimation(aa1);

		AlphaAnimation aa2 = new AlphaAnimation(0f, 1.0f);
		aa2.setDuration(1000);
		aa2.setFillAfter(true);
		aa2.setAnimationListener(new ShowOffFadeInListener(this));
		secondImage.startAnimation(aa2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.frag_anim_m2, null);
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
		// Clearing the queue stops the delayed cross-fade if the view is destroyed within the
		// first three seconds.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
}
