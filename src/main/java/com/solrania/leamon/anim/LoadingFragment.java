/*
 * Plays a loading intro as a chain of animations. initViews shows a random percentage, and 1000 ms
 * later LoadingHandler slides the logo in. The logo's end posts message 2, which pops the title in
 * and schedules the container scale at 300 ms and the logo slide-out at 1500 ms. The slide-out's
 * end slides the cloud in, and the cloud's end scales in the subtext. Handler messages and
 * animator listeners carry each step, and all of them share the view fields found in initViews.
 */
package com.solrania.leamon.anim;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.activity.Level2Activity;
import com.solrania.leamon.util.ViewUtil;

public class LoadingFragment extends Fragment {

	ImageView logo;
	ImageView cloud;
	TextView titleText;
	TextView subText;
	RelativeLayout container;
	/**
	 * A field initializer, so it exists before initViews posts to it; the step listeners post to
	 * this same handler.
	 */
	Handler messageHandler = new LoadingHandler(this);
	private int centerX;

	private TextView percentText;
	private View rootView;
	private float minOffset = 25;
	private float maxOffset = 60;
	private float defaultOffset = 60;

	private void initViews() {
		// Needs Level2Activity.instance to be set, or this throws before any view is found.
		Level2Activity.instance.hideViews();
		logo = (ImageView) rootView.findViewById(R.id.floating_icon_logo);
		cloud = (ImageView) rootView.findViewById(R.id.floating_icon_cloud);
		titleText = (TextView) rootView.findViewById(R.id.text_circle_loading);
		container = (RelativeLayout) rootView
				.findViewById(R.id.circle_container);
		subText = (TextView) rootView
				.findViewById(R.id.text_circle_loading_value);
		percentText = (TextView) rootView.findViewById(R.id.text_percent);

		// Math.random()*10+50 lies in [50,60) and rint rounds half to even, so the value is 50 to
		// 60; 0.96 gives 59.6, shown as 60%.
		int percent = (int) Math.rint(Math.random() * 10 + 50);
		percentText.setText(percent + "%");

		Message msg = Message.obtain(messageHandler, 1);
		messageHandler.sendMessageDelayed(msg, 1000);
	}

	final void slideLogoIn() {
		// Animates x from centerX to half the logo width left of it, with integer halving; with
		// centerX 1080 and a 200 px logo it goes from 1080 to 980.
		ValueAnimator slideInAnimation = ObjectAnimator.ofFloat(logo, "x",
				centerX, centerX - logo.getWidth() / 2);
		slideInAnimation.setDuration(1000);
		slideInAnimation
				.addListener(new ImageFadeListener(this));
		slideInAnimation.start();
	}

	final void fadeInTitle() {
		ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
		fadeOut.setStartOffset(1500);
		fadeOut.setDuration(1000);

		// Duration and fillAfter set on the set are pushed to both children, so the fade's 1000 ms
		// becomes 200 ms, running after its 1500 ms offset and leaving the title invisible.
		AnimationSet animation = new AnimationSet(true);
		animation.setFillAfter(true);
		animation.setDuration(200);
		animation.setAnimationListener(new TitleFadeListener(this));
		animation.addAnimation(scale);
		animation.addAnimation(fadeOut);
		titleText.startAnimation(animation);

	}

	final void scaleContainer() {
		ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale.setFillAfter(true);
		scale.setDuration(200);
		scale.setStartOffset(100);
		scale.setAnimationListener(new ScaleEndListener(this));
		container.startAnimation(scale);
	}

	final void slideLogoOut() {
		ValueAnimator slideOutAnimation = ObjectAnimator.ofFloat(logo, "x",
				centerX - logo.getWidth() / 2, centerX);
		slideOutAnimation.setDuration(1000);
		slideOutAnimation
				.addListener(new SlideOutListener(this));
		slideOutAnimation.start();
	}

	final void slideIconIn() {
		// The cloud starts one full width left of its parent's left edge and ends with three
		// quarters of it showing: a 400 px cloud moves from -400 to -100.
		float iconWidth = cloud.getWidth();
		ValueAnimator slideInAnimation = ObjectAnimator.ofFloat(cloud, "x",
				-iconWidth, -iconWidth / 4);
		slideInAnimation.setDuration(1000);
		slideInAnimation
				.addListener(new SlideInListener(this));
		slideInAnimation.start();
	}

	protected void fadeSubText() {
		ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scale.setFillAfter(true);
		scale.setDuration(200);
		scale.setAnimationListener(new SubTextScaleListener(this));
		subText.startAnimation(scale);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.r_frame_1, null);
		// centerX holds the value from ViewUtil.getScreenWidth; it is the logo's start x in
		// slideLogoIn and its end x in slideLogoOut.
		centerX = ViewUtil.getScreenWidth(getActivity());
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onDestroyView() {
		// A null token removes every pending message and callback, so delayed steps do not run
		// once the view is gone.
		messageHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
}
