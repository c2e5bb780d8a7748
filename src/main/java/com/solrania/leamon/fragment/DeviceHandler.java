/*
 * Applies WeightService messages to the device list on the thread that created the handler. Only
 * message code 300 is handled. It carries a power string and a serial, and updates the device
 * whose name equals the serial.
 */
package com.solrania.leamon.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.solrania.leamon.entity.BluetoothDeviceInfo;

class DeviceHandler extends Handler {

    final DeviceListFragment fragment;

    DeviceHandler(DeviceListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Bundle bundle = msg.getData();

        switch (msg.what) {
            case 300:
                // 获得电池电量
                String deviceBondState = bundle
                        .getString("com.solrania.lemon.power");
                String sn = bundle.getString("com.solrania.lemon.sn");
                // Only the first device whose name matches the serial is updated. The loop then
                // stops, so duplicate names after it stay unchanged.
                for (Object deviceObject : fragment.devices) {
                    BluetoothDeviceInfo device = (BluetoothDeviceInfo) deviceObject;
                    if (device.name.equals(sn)) {
                        // Integer.parseInt throws NumberFormatException for a null or non-numeric
                        // string. For example, "85" stores 85 in bondState before the adapter is
                        // told to redraw.
                        device.bondState = Integer.parseInt(deviceBondState);
                        fragment.deviceAdapter.notifyDataSetChanged();

                        break;
                    }
                }

                break;
        }

    }

}
