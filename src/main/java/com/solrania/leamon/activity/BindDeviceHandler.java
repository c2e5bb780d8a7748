/*
 * Handles the bind-device flow's messages by code. Code 302 reads the scale's data, builds
 * currentDevice, and either reports that it is already bound or asks DeviceFacade to bind it.
 * Codes 500 and 501, posted by BindDeviceReceiver, broadcast and connect the device, or sync
 * weight data. Code 300 resets the flags so a later 302 is handled again. Codes 500, 116 and 220
 * use bluetoothDevice, which is set only by 302, so they expect 302 to have run first.
 */
package com.solrania.leamon.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solrania.leamon.R;
import com.solrania.leamon.bluetooth.WeightService;
import com.solrania.leamon.entity.BluetoothDeviceInfo;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.data.device.DeviceFacade;
import com.solrania.leamon.util.ViewUtil;

/**
 * 绑定设备界面的消息处理
 */
class BindDeviceHandler extends Handler {
    final BindDeviceActivity activity;

    BindDeviceHandler(BindDeviceActivity bindDeviceActivity) {
        this.activity = bindDeviceActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle data = msg.getData();
        switch (msg.what) {
            /**
             * 判断设备是否已经绑定
             */
            case 302:
                // serviceBound lets only the first 302 through. Repeats are dropped until code 300
                // clears the flag.
                if (!activity.serviceBound) {
                    activity.animateAlpha(0f, 1f);// 淡入淡出效果
                    activity.serviceBound = true;
                    // 停止扫描
                    BindDeviceActivity.stopScan();
                    activity.progressBar.setVisibility(View.VISIBLE);
                    String power = data
                            .getString("com.solrania.lemon.power");
                    String sn = data
                            .getString("com.solrania.lemon.sn");
                    activity.weightText = data
                            .getString("com.solrania.lemon.lemon2_lock_weight");
                    activity.statusText.setText((String.valueOf(activity.weightText)));
                    // Kept for codes 500, 116 and 220, which all act on this device.
                    activity.bluetoothDevice = data.getParcelable(BluetoothDevice.EXTRA_DEVICE);
                    activity.currentDevice = new BluetoothDeviceInfo();
                    activity.currentDevice.id = UserProfile.getInstance().id;
                    activity.currentDevice.name = sn;
                    activity.currentDevice.address = "";
                    activity.currentDevice.type = 1102;
                    // power must be a decimal integer string; null or any other text makes
                    // parseInt throw NumberFormatException.
                    activity.currentDevice.bondState = Integer.parseInt(power);
                    boolean isBoundState = DeviceFacade.isBound(
                            activity.getApplicationContext(),
                            activity.currentDevice);
                    // An already-bound device stops here with a toast; only an unbound device goes
                    // on to bindHardware.
                    if (isBoundState) {
                        activity.hideProgress();
                        ViewUtil.showToast(activity.getString(R.string.device_exist),
                                activity
                                        .getApplicationContext());
                    } else {
                        DeviceFacade.bindHardware(activity.appContext,
                                activity.currentDevice);
                    }
                }
                break;
            case 500: {
                Intent sendIntent = new Intent(
                        "com.solrania.action.refash_device_list");
                Bundle bundle = new Bundle();
                // The device travels inside a nested Bundle under the key device, so receivers
                // must read the bundle extra first.
                bundle.putSerializable("device", activity.currentDevice);
                sendIntent.putExtra("bundle", bundle);
                activity.appContext.sendBroadcast(sendIntent);
                // 去连接设备
                activity.weightService.connect(activity.bluetoothDevice
                        .getAddress());
                break;
            }
            case 301:
                activity.weightText = data
                        .getString("com.solrania.lemon.lemon2_temp_weight");
                activity.statusText.setText((String.valueOf(activity.weightText)));
                // dialogShown is set on the first 301 and cleared again by 300.
                if (!activity.dialogShown)
                    activity.dialogShown = true;
                break;
            case 300:
                String power = data
                        .getString("com.solrania.lemon.power");
                String sn = data
                        .getString("com.solrania.lemon.sn");
                activity.dialogShown = false;
                activity.serviceBound = false;
                // The animator may not exist yet, so it is checked before the pulse is cancelled.
                if (activity.alphaAnimator != null)
                    activity.alphaAnimator.cancel();
                break;
            case 116:
                WeightService.sendCurrentTime(activity.bluetoothDevice);
                break;
            case 220: {
                activity.progressBar.setVisibility(View.GONE);
                // Once the progress bar is hidden, this requests every stored record from the
                // device, then asks for the permission dialog.
                BindDeviceActivity.weightService
                        .requestAllRecords(activity.bluetoothDevice);// 同步数据
                activity.showPermissionDialog();
                break;
            }
            case 501: {
                activity.syncWeightData();
                break;
            }
        }
    }
}
