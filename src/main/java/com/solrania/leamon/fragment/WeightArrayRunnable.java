package com.solrania.leamon.fragment;

import com.solrania.leamon.bluetooth.WeightService;

/**
 * Saves the weight array, then sends the current time to the current device (its reply leads to sync and disconnect).
 */
class WeightArrayRunnable implements Runnable {
	private final String weightArray;

	final BluetoothHandler owner;

	WeightArrayRunnable(BluetoothHandler _owner, String _weightArray) {
		this.owner = _owner;
		this.weightArray = _weightArray;
	}

	@Override
	public void run() {
		this.owner.owner.saveWeightJson(this.weightArray);
		// Read after saving, so it reflects any device set meanwhile.
		if (this.owner.owner.bluetoothDevice != null) {
			WeightService.sendCurrentTime(this.owner.owner.bluetoothDevice);
		}
	}
}
