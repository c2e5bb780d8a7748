/*
 * Runs two endless fade loops at the same time on a counting screen and reports page visits to
 * Umeng analytics. Once the views are found, startTimers queues message 1 for the first image and
 * message 4 for the second. CountHandler and its listeners then keep each image cycling between
 * transparent and opaque. The loops stop only when onDestroyView clears the handler.
 */
package com.solrania.leamon.anim;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrania.leamon.R;
import com.solrania.leamon.activity.Level2Activity;
import com.umeng.analytics.MobclickAgent;

public class CountFragment extends Fragment {

	private final String pageName = "AnimO3CountFragment";
	ImageView firstImage;
	ImageView secondImage;
	Handler handler = new CountHandler(this);
	private View rootView;

	/**
	 * Both messages use the same one-second delay, so the two loops start together and run
	 * independently.
	 */
	private void startTimers() {
		Message msg = Message.obtain(handler, 1);
		handler.sendMessageDelayed(msg, 1000);
		Message msg2 = Message.obtain(handler, 4);
		handler.sendMessageDelayed(msg2, 1000);
	}

	private void initViews() {
		firstImage = (ImageView) rootView.findViewById(R.id.countImageOne);
		secondImage = (ImageView) rootView.findViewById(R.id.countImageTwo);
		// The second image stays GONE until CountRevealListener makes it visible when its first
		// fade-in starts.
		secondImage.setVisibility(View.GONE);

		Level2Activity.instance.valueX.setText(getResources().getString(
				R.string.anim_o3_number));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.frag_anim_o1, null);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run before startTimers, because the handler reads firstImage and
		// secondImage when the messages arrive.
		initViews();
		startTimers();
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
		// Removing all queued messages stops the pending first steps before the views go away.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
}
