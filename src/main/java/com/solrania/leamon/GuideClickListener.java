/*
 * Click handler that steps through the main screen guide in two clicks. The first click swaps the
 * guide views. The second hides the guide, records its end in preferences and broadcasts it.
 */
package com.solrania.leamon;

import android.content.Intent;
import android.view.View;

import com.solrania.leamon.util.PrefsHelper;

class GuideClickListener implements View.OnClickListener{

	final MainActivity activity;
	
	/**
	 * 0 before the first click, 1 afterwards; nothing sets it higher, so every later click repeats
	 * the finishing branch.
	 */
	int step;

	GuideClickListener(MainActivity activity){
		this.activity = activity;
		step = 0;
	}
	@Override
	public void onClick(View v) {
		switch (step) {
		case 0:
			activity.guideStep1.setVisibility(View.GONE);
			activity.guideStep2.setVisibility(View.VISIBLE);
			activity.guideStep3.setVisibility(View.VISIBLE);
			step = 1;
			break;
		case 1:{
			activity.guideLayout.setVisibility(View.GONE);
			PrefsHelper.putBoolean(activity, "guideMain", false);
			Intent guideFinishIntent = new Intent("com.solrania.action.scalesfragment_guide_finish");
			activity.sendBroadcast(guideFinishIntent);
			break;}

		default:
			break;
		}
		
	}
	
}
