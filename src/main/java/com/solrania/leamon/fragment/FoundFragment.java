/*
 * Discovery screen with a single tappable entry that opens the alarm reminder screen. It reports
 * page start and end to MobclickAgent on resume and pause, and it clears the image cache when the
 * fragment is destroyed.
 */
package com.solrania.leamon.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrania.leamon.R;
import com.solrania.leamon.activity.AlarmRemindActivity;
import com.solrania.leamon.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

public class FoundFragment extends Fragment implements View.OnClickListener{

	View view;
	Context appContext;
	private final String pageTag = "FoundFragment";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_found, null);
		appContext = getActivity().getApplicationContext();
		view = rootView.findViewById(R.id.alarm_remind_el);
		view.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageTag);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageTag);
	}
	
	@Override
	public void onDestroy() {
		ViewUtil.clearImageCache();
		super.onDestroy();
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alarm_remind_el:
			// The intent is started from the application context, which is not an Activity, so
			// FLAG_ACTIVITY_NEW_TASK is needed for the launch to succeed.
			Intent alarmRemindIntent = new Intent(appContext,AlarmRemindActivity.class);
			alarmRemindIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(alarmRemindIntent);
			break;
		default:
			break;
		}
	}
	
}
