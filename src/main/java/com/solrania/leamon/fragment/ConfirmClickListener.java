/*
 * Handles the positive button of the delete confirmation. It picks the device at the clicked list
 * position, shows the progress dialog and asks DeviceFacade to remove that hardware.
 */
package com.solrania.leamon.fragment;

import android.content.DialogInterface;

import com.solrania.leamon.data.device.DeviceFacade;
import com.solrania.leamon.entity.BluetoothDeviceInfo;

class ConfirmClickListener implements
        DialogInterface.OnClickListener {

    final DeviceListFragment fragment;
    private final int position;

    ConfirmClickListener(DeviceListFragment fragment, int position) {

        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // selectedDevice is stored on the fragment before removal starts. The outcome arrives
        // later as a broadcast, and DeviceReceiver then dismisses the progress dialog shown here.
        fragment.selectedDevice = (BluetoothDeviceInfo) fragment.devices
                .get(position);
        fragment.progressDialog.show();
        DeviceFacade.removeHardware(fragment.getActivity(),fragment.selectedDevice);
    }
}
