/*
 * One-shot timer task that turns on scanning in the static DeviceListFragment.weightService on the
 * Timer thread. The service must already be connected.
 */
package com.solrania.leamon.fragment;

import java.util.TimerTask;

class ScanTask extends TimerTask {

    final DeviceListFragment fragment;

    ScanTask(DeviceListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void run() {
        DeviceListFragment.weightService.setScanning(true);
    }
}
