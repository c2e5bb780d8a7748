/*
 * Applies device-list broadcasts to DeviceListFragment. A refresh appends the device serialized in
 * the "bundle" extra. A removal failure only dismisses the progress dialog. A completed removal
 * also drops the row at selectedIndex and, if the list is then empty, broadcasts
 * com.solrania.action.change_mode.
 */
package com.solrania.leamon.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrania.leamon.entity.BluetoothDeviceInfo;

class DeviceReceiver extends BroadcastReceiver {

    final DeviceListFragment fragment;

    DeviceReceiver(DeviceListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        if (action.equals("com.solrania.action.refash_device_list")) {
            Bundle bundle = intent.getBundleExtra("bundle");
            // A refresh broadcast without the "bundle" extra changes nothing.
            if (bundle != null) {
                BluetoothDeviceInfo device = (BluetoothDeviceInfo) bundle
                        .getSerializable("device");
                fragment.devices.add(device);
                fragment.deviceAdapter.notifyDataSetChanged();
            }
        } else if (action.equals("com.solrania.action.remove_hard_fail")) {
            fragment.progressDialog.dismiss();
        } else if (action.equals("com.solrania.action.remove_hard_complete")) {
            fragment.progressDialog.dismiss();
            // selectedIndex is an int, so List.remove(int) removes by position. The index must
            // still point at the row that was confirmed in the dialog.
            fragment.devices.remove(fragment.selectedIndex);
            if (fragment.devices.size() == 0) {
                context.sendBroadcast(new Intent("com.solrania.action.change_mode"));
            }
            fragment.deviceAdapter.notifyDataSetChanged();
        }

    }

}
