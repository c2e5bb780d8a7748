/*
 * Click handler for the enable-Bluetooth dialog: it asks the adapter to turn on and closes the
 * dialog.
 */
package com.solrania.leamon.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.view.View;

class EnableBluetoothListener implements View.OnClickListener {

	/**
	 * =====================绑定设备开启蓝牙的时候启动的 打开蓝牙的对话框=================================
	 */

	private final BluetoothAdapter adapter;
	private final Dialog dialog;
	final BindDeviceActivity activity;

	EnableBluetoothListener(BindDeviceActivity bindDeviceActivity, BluetoothAdapter btAdapter, Dialog dialog) {
		activity = bindDeviceActivity;
		adapter = btAdapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// enable() only starts the switch; BindDeviceReceiver begins scanning once it receives
		// STATE_ON.
		adapter.enable();
		dialog.dismiss();
	}
}
