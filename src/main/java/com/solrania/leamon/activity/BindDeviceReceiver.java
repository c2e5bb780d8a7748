/*
 * Receives the bind screen's broadcasts. Bluetooth adapter state changes start or stop the scan,
 * and the results of the weight update and the hardware binding are passed on to the activity.
 * Success actions post codes 500 and 501 to uiHandler; both failure actions hide progress and show
 * the location dialog.
 */
package com.solrania.leamon.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BindDeviceReceiver extends BroadcastReceiver {

	/**
	 * =====================================================================
	 * =====================绑定设备时接受广播数据===========================
	 * =====================================================================
	 */
	
	final BindDeviceActivity activity;

	public BindDeviceReceiver(BindDeviceActivity createDeviceActivity) {
		activity = createDeviceActivity;
	}

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		// 如果蓝牙的设备被禁用或者启动 Action
		if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
			// A missing EXTRA_STATE reads as 0, which matches no case; STATE_OFF and
			// STATE_TURNING_ON also change nothing.
			switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
			// 蓝牙已经启动了
			case BluetoothAdapter.STATE_ON:
				// 开始扫描lemon2
				BindDeviceActivity.startScan();
				break;
			// 蓝牙的驱动正在打开
			case BluetoothAdapter.STATE_TURNING_ON:
				break;
			// 蓝牙的驱动正在关闭
			case BluetoothAdapter.STATE_TURNING_OFF:
				BindDeviceActivity.stopScan();
				break;
			}
		} else if (intent.getAction().equals(
				"com.solrania.action.update_weight_by_lemon2")) {
			activity.uiHandler.sendEmptyMessage(500);
		} else if (intent.getAction().equals(
				"com.solrania.action.update_weight_by_lemon2_fail")) {
			activity.hideProgress();
			activity.showLocationDialog();
		} else if (intent.getAction().equals("com.solrania.action.bind_hard_complete")) {
			activity.uiHandler
					.sendEmptyMessage(501);
			// Saves currentDevice, the device that code 302 in BindDeviceHandler built.
			activity.saveDevice(activity.currentDevice);
		} else if (intent.getAction().equals("com.solrania.action.bind_hard_fail")) {
			activity.hideProgress();
			activity.showLocationDialog();
		}
	}
}
