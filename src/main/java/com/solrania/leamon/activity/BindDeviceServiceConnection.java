/*
 * Connects BindDeviceActivity to the weight service. On connect, it stores the service in the
 * activity's static field, initializes Bluetooth, and routes service messages to the activity's
 * uiHandler. On disconnect, it clears that field.
 */
package com.solrania.leamon.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.solrania.leamon.bluetooth.WeightBinder;

class BindDeviceServiceConnection implements ServiceConnection {
	final BindDeviceActivity activity;

	BindDeviceServiceConnection(BindDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName componentName,
			IBinder iBinder) {
		BindDeviceActivity.weightService = ((WeightBinder) iBinder)
				.getService();
		if (!BindDeviceActivity.weightService.initialize()) {
			Log.e("info", "Unable to initialize Bluetooth");
		} else {
			activity.checkBluetooth();
		}

		// The handler is set whether or not initialize succeeded. Only the checkBluetooth call is
		// skipped on failure.
		BindDeviceActivity.weightService
				.setHandler(activity.uiHandler);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		BindDeviceActivity.weightService = null;
	}
}
