/*
 * Shows either an empty-state fragment or a device list in R.id.container, depending on how many
 * devices DeviceFacade returns. The choice is made in onStart, so it is made again each time the
 * screen becomes visible. A change_mode broadcast goes to a DeviceManagerReceiver built with this
 * activity, which is registered in onCreate and unregistered in onDestroy.
 */
package com.solrania.leamon.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrania.leamon.R;
import com.solrania.leamon.data.device.DeviceFacade;
import com.solrania.leamon.fragment.DeviceListFragment;
import com.solrania.leamon.fragment.NoDeviceFragment;
import com.solrania.leamon.theme.ColorHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows the saved devices, or an empty view when there are none
 * 
 * 
 */
public class DeviceManagerActivity extends FragmentActivity implements View.OnClickListener {

	private NoDeviceFragment noDeviceFragment;

	private DeviceListFragment deviceListFragment;

	private ImageView backButton;

	private FragmentManager fragmentManager;

	/**
	 * Reads the device count again on each call and replaces whatever the container holds. Each
	 * fragment is created on first use and reused after that. commitAllowingStateLoss lets the
	 * replace go ahead even after state has been saved, but that change can then be lost if the
	 * activity is restored.
	 */
	public void showDeviceFragment() {
		deviceCount = DeviceFacade.getDevices(this.getApplicationContext()).size();
		if (deviceCount == 0) {
			if (noDeviceFragment == null) {
				noDeviceFragment = new NoDeviceFragment();
			}
			fragmentManager.beginTransaction().replace(R.id.container,
					noDeviceFragment).commitAllowingStateLoss();
		} else {
			if (deviceListFragment == null) {
				deviceListFragment = new DeviceListFragment();
			}
			fragmentManager.beginTransaction().replace(R.id.container,
					deviceListFragment).commitAllowingStateLoss();
		}
	}

	private BroadcastReceiver receiver = new DeviceManagerReceiver(this);

	/**
	 * Only showDeviceFragment writes this; it holds the count from that method's latest call.
	 */
	private int deviceCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_devices);
		((RelativeLayout) findViewById(R.id.toolbar))
				.setBackgroundColor(ColorHelper.getColor(0));
		backButton = (ImageView) findViewById(R.id.toolbar_back);
		backButton.setOnClickListener(this);
		fragmentManager = this.getSupportFragmentManager();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.change_mode");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toolbar_back:
			finish();
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		showDeviceFragment();
	}

}
