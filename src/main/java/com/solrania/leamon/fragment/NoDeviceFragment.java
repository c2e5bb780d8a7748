/*
 * Shows the no_device_fragment layout, whose bind button opens BindDeviceActivity and logs the
 * "added_device_add" event; page start and end are reported to MobclickAgent on resume and pause.
 */
package com.solrania.leamon.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solrania.leamon.R;
import com.solrania.leamon.activity.BindDeviceActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * The Class NoDeviceFragment.
 */
public class NoDeviceFragment extends Fragment implements View.OnClickListener {
	
	/** The bind button. */
	private Button bindButton;
	/**
	 * onResume and onPause pass the same name, so the analytics agent can pair page start with
	 * page end.
	 */
	private final String pageName = "NoDeviceFragment";

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup containers,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.no_device_fragment, null);
		bindButton = (Button) view.findViewById(R.id.bind_btn);
		bindButton.setOnClickListener(this);
		return view;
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

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bind_btn:
			Intent intent = new Intent(getActivity(),
					BindDeviceActivity.class);
			// With FLAG_ACTIVITY_NEW_TASK the activity may be placed in a separate task according
			// to its task affinity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			MobclickAgent.onEvent(getActivity(), "added_device_add");
			break;
		}
	}

}
