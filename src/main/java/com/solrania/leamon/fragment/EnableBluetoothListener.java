/*
 * Handles the dialog button that turns Bluetooth on. It calls enable() on the adapter given at
 * construction, which switches the radio on directly rather than through a system prompt.
 */
package com.solrania.leamon.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;

class EnableBluetoothListener implements DialogInterface.OnClickListener {

	private final BluetoothAdapter adapter;
	final WeightScalesFragment owner;

	EnableBluetoothListener(WeightScalesFragment _owner,
			BluetoothAdapter _adapter) {
		this.owner = _owner;
		this.adapter = _adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.adapter.enable();
	}
}
