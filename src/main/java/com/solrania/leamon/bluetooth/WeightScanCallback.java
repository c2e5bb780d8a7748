/*
 * Forwards every LE scan result's device and raw advertisement bytes to the owning service for
 * parsing; the signal strength is dropped.
 */
package com.solrania.leamon.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class WeightScanCallback implements BluetoothAdapter.LeScanCallback {
    final WeightService service;
    WeightScanCallback(WeightService service){
        this.service=service;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi,
                         byte[] scanRecord) {
        service.handleNotification(device, scanRecord);
    }
}
