/*
 * Connects WeightScalesFragment to the Bluetooth weight service. On connection it unwraps the
 * service from the WeightBinder into the fragment's static weightService and initializes it. It
 * runs the fragment's Bluetooth support check only if initialization succeeds, then gives the
 * service the fragment's countdownHandler in either case. On disconnection the static reference is
 * set back to null.
 */
package com.solrania.leamon.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.solrania.leamon.bluetooth.WeightBinder;

class BluetoothServiceConnection implements ServiceConnection {
	
	final WeightScalesFragment bluetoothFragment;
	
	BluetoothServiceConnection(WeightScalesFragment bluetoothFragment) {
		this.bluetoothFragment = bluetoothFragment;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		WeightScalesFragment.weightService = ((WeightBinder) service).getService();

		if (!WeightScalesFragment.weightService.initialize()) {
			Log.e("info", "Unable to initialize Bluetooth");
		} else {
			bluetoothFragment.checkBluetoothSupport(bluetoothFragment.getActivity(), bluetoothFragment);
		}
		WeightScalesFragment.weightService.setHandler(bluetoothFragment.countdownHandler);

	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		WeightScalesFragment.weightService = null;
	}

}
