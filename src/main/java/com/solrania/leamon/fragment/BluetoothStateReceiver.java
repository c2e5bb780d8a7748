package com.solrania.leamon.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the adapter's on/off changes for the scales page or the device list, whichever made it.
 */
class BluetoothStateReceiver extends BroadcastReceiver {

	final WeightScalesFragment scalesOwner;

	final DeviceListFragment deviceOwner;

	BluetoothStateReceiver(WeightScalesFragment _owner) {
		this.scalesOwner = _owner;
		this.deviceOwner = null;
	}

	BluetoothStateReceiver(DeviceListFragment _owner) {
		this.scalesOwner = null;
		this.deviceOwner = _owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
		switch (state) {
		case BluetoothAdapter.STATE_ON:
			// Bluetooth was switched on: start scanning again.
			if (this.deviceOwner != null) {
				this.deviceOwner.scheduleScan();
			} else {
				this.scalesOwner.checkBluetoothSupport(this.scalesOwner.getActivity(), this.scalesOwner);
			}
			break;
		case BluetoothAdapter.STATE_OFF:
			// Ends the pulsed scan loop (BlinkRunnable).
			WeightScalesFragment.isScanning = false;
			break;
		}
	}

}
