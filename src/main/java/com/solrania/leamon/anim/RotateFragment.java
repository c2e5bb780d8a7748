/*
 * Spins two images around their centres without end and reports page visits to analytics.
 * onCreateView inflates the layout, and onActivityCreated then sets the Level2Activity label and
 * starts the spin, which needs rootView.
 */
package com.solrania.leamon.anim;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.solrania.leamon.R;
import com.solrania.leamon.activity.Level2Activity;
import com.umeng.analytics.MobclickAgent;

public class RotateFragment extends Fragment{
	private View rootView;

	private ImageView outerImage, innerImage;
	
	private final String pageName="AnimF1RotateFragment";
	
	public RotateFragment()
	{
		super();
	}
	private void startRotation() {
		Level2Activity.instance.valueX.setText(getResources().getString(R.string.encounter_rotate));
		outerImage=(ImageView) rootView.findViewById(R.id.image_rotate_outer);
		innerImage=(ImageView) rootView.findViewById(R.id.image_rotate_inner);
		
		// Turns counter-clockwise from 0 to -359 degrees around each view's own centre (pivot at
		// 0.5 of its width and height). Ending at -359 rather than -360 means the last frame is
		// not the same as the first when the animation loops.
		RotateAnimation rotateAnim=new RotateAnimation(0, -359, Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setRepeatCount(Animation.INFINITE);
		rotateAnim.setFillAfter(true);
		// Linear timing keeps the speed even, one turn every 500 ms, with no easing at each loop.
		rotateAnim.setInterpolator(new LinearInterpolator());
		rotateAnim.setDuration(500);
		// One animation object drives both images, so they turn in step.
		outerImage.startAnimation(rotateAnim);
		innerImage.startAnimation(rotateAnim);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.f_anim_f1_rotate, null);
		return rootView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		startRotation();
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
}
