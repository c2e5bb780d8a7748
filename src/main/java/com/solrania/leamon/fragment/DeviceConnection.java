/*
 * Receives the bind result for WeightService. On connect it stores the service in the static
 * DeviceListFragment.weightService, initializes it, checks Bluetooth and starts scanning if
 * initialization succeeds, and gives the service the fragment's handler. On disconnect it clears
 * the static field.
 */
package com.solrania.leamon.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.solrania.leamon.bluetooth.WeightBinder;

class DeviceConnection implements ServiceConnection {

    final DeviceListFragment fragment;

    DeviceConnection(DeviceListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        // 与上面建立的链接WeightService形成连接，连接成功后回调此方法。
        // 之后通过service的getService方法获取Service对象（weightService就是我们需要的引用）。
        DeviceListFragment.weightService = ((WeightBinder) service).getService();
        if (!DeviceListFragment.weightService.initialize()) {
            Log.e("info", "Unable to initialize Bluetooth");

        } else
            fragment.checkBluetoothAndScan();

        // The handler is set whether or not initialize() succeeded, so DeviceHandler can receive
        // service messages in both cases.
        DeviceListFragment.weightService.setHandler(fragment.handler);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

        // 与服务的连接意外断开时回调。
        DeviceListFragment.weightService = null;
    }

}
