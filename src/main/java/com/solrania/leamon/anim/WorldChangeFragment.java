/*
 * Sizes a large square circle layout, centres it, the logo and the center panel on the screen, and
 * then drives the animation through SpinHandler messages. onCreateView stores the screen width in
 * a static field that startAnimations reads, so it must run before onActivityCreated. Message 1 is
 * sent at once and message 3 after two seconds. Both are removed when the view is destroyed.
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
import android.widget.RelativeLayout;

import com.solrania.leamon.R;
import com.solrania.leamon.activity.Level2Activity;
import com.solrania.leamon.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

public class WorldChangeFragment extends Fragment{
	
	private View rootView;
	RelativeLayout circleLayout;
	private RelativeLayout centerLayout;
	private ImageView logoImage;	
	ImageView cloudImage;
	Handler handler=new SpinHandler(this);
	
	/**
	 * Side length in pixels for the square root view and circle layout. It is static, so a change
	 * affects every instance.
	 */
	public static int imageSize=2800;
	/**
	 * Static, so it is shared by all instances and overwritten each time a view is created.
	 */
	public static int screenWidth;
	
	private final String pageName="AnimA2WorldChangeFragment";
	
	public WorldChangeFragment()
	{
		super();
	}
	
	private void startAnimations() {
		Level2Activity.instance.valueX.setText(getResources().getString(R.string.encounter_world));
		
		ViewGroup.LayoutParams layoutParams=rootView.getLayoutParams();
		layoutParams.width=imageSize;
		layoutParams.height=imageSize;
		rootView.setLayoutParams(layoutParams);
		
		circleLayout=(RelativeLayout) rootView.findViewById(R.id.circle_layout);
		ViewGroup.LayoutParams params=circleLayout.getLayoutParams();
		params.width=imageSize;
		params.height=imageSize;
		circleLayout.setLayoutParams(params);		
		// Shifts the layout left by half its overflow so its centre lines up with the screen
		// centre. For example, with a width of 1080: -(1400 - 540) = -860.
		circleLayout.setX(-(imageSize/2-screenWidth/2));
		
		//set image's width
		logoImage=(ImageView) rootView.findViewById(R.id.change_world_logo);
		ViewGroup.LayoutParams params2=logoImage.getLayoutParams();
		// The logo spans the screen width; its height stays as the layout sets it.
		params2.width=screenWidth;
		logoImage.setLayoutParams(params2);
		
		
		centerLayout=(RelativeLayout) rootView.findViewById(R.id.center_layout);
		//set the center layout x position;
		float centerWidth=getResources().getDimension(R.dimen.dp_180);
		// Centres the dp_180-wide panel: x = screenWidth/2 - centerWidth/2.
		centerLayout.setX(screenWidth/2-centerWidth/2);
		cloudImage=(ImageView) rootView.findViewById(R.id.change_world_cloud);
		Message.obtain(handler, 1).sendToTarget();
		Message msg=Message.obtain(handler, 3);
		handler.sendMessageDelayed(msg, 2000);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.f_anim_a2_change_world, null);
		screenWidth=ViewUtil.getScreenWidth(getActivity());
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
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
	
}
