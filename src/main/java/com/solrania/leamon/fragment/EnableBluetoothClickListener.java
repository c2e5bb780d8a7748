/*
 * Handles the enable button of the Bluetooth prompt. It asks the given BluetoothAdapter to turn on
 * and then dismisses the dialog.
 */
package com.solrania.leamon.fragment;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.view.View;

class EnableBluetoothClickListener implements View.OnClickListener {

    final DeviceListFragment fragment;
    private final BluetoothAdapter adapter;
    private final Dialog dialog;

    EnableBluetoothClickListener(DeviceListFragment fragment,
                                 BluetoothAdapter adapter, Dialog dialog) {

        this.fragment = fragment;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // enable() only starts switching Bluetooth on. The finished state arrives later as
        // ACTION_STATE_CHANGED, which DeviceListFragment registers a receiver for.
        adapter.enable();
        dialog.dismiss();
    }
}
