/*
 * Runs a timed sequence of image animations. After one second the first image fades out while the
 * second fades in. The third image fades in while dropping 30 pixels, starting at 1.5 s. A message
 * delayed by 1 s makes SlideHandler start the sliding image's move. FadeInListener is told when
 * the second fade ends. Pending handler messages are dropped in onDestroyView, so the slide does
 * not run after the view is gone.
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

public class TranslateFragment extends Fragment{
	private View rootView;
	
	
	private ImageView firstImage;
	ImageView secondImage;
	private ImageView thirdImage;
	
	ImageView slidingImage;

	/**
	 * SlideHandler reads slidingImage, so that field must be set before message 1 arrives.
	 */
	private Handler handler=new SlideHandler(this);
	
	private final String pageName="AnimL1ShitFragment";
	
	public TranslateFragment()
	{
		super();
	}
	private void startAnimations() {
		Level2Activity.instance.valueX.setText(getResources().getString(R.string.encounter_translate));
		firstImage=(ImageView) rootView.findViewById(R.id.img_a);
		secondImage=(ImageView) rootView.findViewById(R.id.img_b);
		thirdImage=(ImageView) rootView.findViewById(R.id.img_c);
		slidingImage=(ImageView) rootView.findViewById(R.id.img_sliding);
		// The sliding image starts out hidden with GONE.
		slidingImage.setVisibility(View.GONE);

		
		AlphaAnimation fadeOut=new AlphaAnimation(1, 0);
		fadeOut.setDuration(1000);
		fadeOut.setFillAfter(true);
		fadeOut.setStartOffset(1000);
		firstImage.startAnimation(fadeOut);
		
		AlphaAnimation fadeInSec= new AlphaAnimation(0, 1);
		fadeInSec.setDuration(1000);
		fadeInSec.setFillAfter(true);
		fadeInSec.setStartOffset(1000);
		fadeInSec.setAnimationListener(new FadeInListener(this));
		secondImage.startAnimation(fadeInSec);
		
		AlphaAnimation fadeInAlpha=new AlphaAnimation(0, 1);
		
		// Moves from 0 to 30 raw pixels down; these values are not scaled to dp.
		TranslateAnimation translate=new TranslateAnimation(0, 0, 0, 30);
		
		AnimationSet animSet=new AnimationSet(true);
		// Settings on the set apply to both children: a 1 s duration and a 1.5 s start offset.
		animSet.setDuration(1000);
		animSet.setFillAfter(true);
		animSet.setStartOffset(1500);
		animSet.addAnimation(fadeInAlpha);
		animSet.addAnimation(translate);
		thirdImage.startAnimation(animSet);
		
		Message msg=Message.obtain(handler, 1);
		// The 1000 ms delay matches the 1 s start offset of the crossfade above.
		handler.sendMessageDelayed(msg, 1000);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.f_anim_l1_shift, null);
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		startAnimations();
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
		// Passing null removes every pending message and callback, including an unsent message 1.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
}
