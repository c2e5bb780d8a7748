/*
 * Crossfades between two arrow images above a progress path view and reports page start and end to
 * analytics. onCreateView inflates the view, and onActivityCreated then sets a label on
 * Level2Activity and starts the animations, which need rootView to exist. Both fades wait 1.5 s
 * and run for 2 s, so the first arrow disappears while the second appears. ArrowFadeListener is
 * told when the second fade finishes.
 */
package com.solrania.leamon.anim;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrania.leamon.R;
import com.solrania.leamon.activity.Level2Activity;
import com.solrania.leamon.view.ProgressPathView;
import com.umeng.analytics.MobclickAgent;

public class ArrowFragment extends Fragment {
	
	private View rootView;
	private RelativeLayout arrowContainer;
	private ImageView arrowFirst;
	ImageView arrowSecond;
	
	private final String pageName="AnimE1ArrowFragment";
	
	public ArrowFragment()
	{
		super();
	}
	private void startAnimations() {
		// Level2Activity.instance must be non-null by the time this runs.
		Level2Activity.instance.valueX.setText(getResources().getString(R.string.encounter_arrow));
		arrowContainer=(RelativeLayout) rootView.findViewById(R.id.arrow_container);
		// The path view is added as a child at runtime instead of coming from the layout.
		ProgressPathView path=new ProgressPathView(getActivity());
		arrowContainer.addView(path);
		arrowFirst=(ImageView) rootView.findViewById(R.id.image_arrow_first);
		arrowSecond=(ImageView) rootView.findViewById(R.id.image_arrow_second);
		
		fadeArrows();
	}
	
	private void fadeArrows() {
        AlphaAnimation animF=new AlphaAnimation(1, 0);
        // Fill-after keeps the final alpha, so the first arrow stays invisible after the fade.
        animF.setFillAfter(true);
        animF.setDuration(2000);
        animF.setStartOffset(1500);
        arrowFirst.startAnimation(animF);
            
        AlphaAnimation animSec=new AlphaAnimation(0, 1);
        animSec.setFillAfter(true);
        animSec.setDuration(2000);
        animSec.setStartOffset(1500);
        animSec.setAnimationListener(new ArrowFadeListener(ArrowFragment.this));
        arrowSecond.startAnimation(animSec);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.f_anim_e1_moved_to_left_arrow, null);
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
		// The same page name pairs this onPageStart with the onPageEnd call in onPause.
		MobclickAgent.onPageStart(pageName);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}
}
