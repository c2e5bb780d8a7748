/*
 * Async task that turns scanning off on weightService from a background thread.
 */
package com.solrania.leamon.activity;

import android.os.AsyncTask;

@SuppressWarnings("rawtypes")
class StopScanTask extends AsyncTask {

    @Override
    protected Void doInBackground(Object... params) {
        BindDeviceActivity.weightService.setScanning(false);
        return null;
    }

}
