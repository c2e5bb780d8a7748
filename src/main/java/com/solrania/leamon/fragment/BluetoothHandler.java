/*
 * Runs in the handler's looper and reacts to scale and Bluetooth events by message code, writing
 * into fields and views of the owning WeightScalesFragment. Code 116 asks the recorded device for
 * all stored records, and 3140 saves the returned weight array on a new thread. Code 220 follows
 * the device's time update, reports records and posts 50000 to countdownHandler. Codes 300 to 302
 * track standby, live and locked weight broadcasts and keep the device and its address for those
 * later requests. Code 218 locks a weight once the same reading repeats.
 */
package com.solrania.leamon.fragment;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.entity.BluetoothDeviceInfo;
import com.solrania.leamon.entity.DayWeightRecord;

import java.util.List;

class BluetoothHandler extends Handler {

	final WeightScalesFragment owner;

	BluetoothHandler(WeightScalesFragment _owner) {
		this.owner = _owner;
	}

	@Override
	public void handleMessage(Message msg) {

		Bundle bundle = msg.getData();

		switch (msg.what) {
		case 111:// 蓝牙连接成功
			// The connect timer is cancelled only if one was created.
			if (this.owner.timer != null) {
				this.owner.timer.cancel();
			}
			System.out.println("蓝牙连接成功");

			break;

		case 113:// 蓝牙准备好
			System.out.println("蓝牙准备好了");

			break;

		case 220:// 时间更新完成
			System.out.println("更新时间完成");
			// Resets the device counter before records are reported.
			this.owner.deviceCount = 0;
			// Records are reported only when friendId is -1. There is one call per record with a
			// 20 ms sleep between calls, and the sleep holds up this handler's thread.
			if (MyApplication.currentFriend.friendId == -1) {
				List<DayWeightRecord> list = (List<DayWeightRecord>) WeightDataHelper
						.loadRecordsByDate(this.owner.activity,
								this.owner.memberIdText,
								this.owner.unitType);

				for (DayWeightRecord data : list) {
					try {
						WeightDataHelper.reportWeightToQq(
								this.owner.activity,
								this.owner,
								this.owner.userInfo.snsAuth,
								data);
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// Sent whether or not any records were reported.
			this.owner.countdownHandler.sendEmptyMessage(50000);
			break;
		case 218:// 获取体重数据

			// The scale sends an int in tenths, so 652 becomes 65.2.
			float weight = bundle.getInt("weightData") / 10f;

			Log.i("info", "weight : " + weight);

			// angleOffset keeps the previous reading so the new one can be compared with it.
			this.owner.angleOffset = this.owner.currentWeight;
			this.owner.currentWeight = weight;
			if (this.owner.angleOffset == this.owner.currentWeight) {
				// the same value three times in a row locks the weight
				if (this.owner.initialized) {
					// Trace with initialized true and readings 65.2, 65.2, 65.2, 65.2: stateCode
					// becomes 1, 2 and then 3, so the fourth equal reading starts the load thread.
					this.owner.stateCode += 1;
					if (this.owner.stateCode >= 3) {
						this.owner.startLoadThread();

						// Clearing initialized stops further counting until FlagHandler sets it
						// again on message 1.
						this.owner.initialized = false;
						this.owner.stateCode = 0;
						this.owner.rotaryView.setValue(this.owner.currentWeight);

					}
				}
			} else {

				// Any change in the reading restarts the count.
				this.owner.stateCode = 0;
			}

			this.owner.weightText.setText(this.owner.currentWeight + "");

			break;

		case 3140:// 保存体重数据
			System.out.println("获取了体重数据");
			String weightArray = bundle
					.getString("com.solrania.lemon.weight_array");
			// Runs off the handler thread. That runnable then sends the current time to the
			// device, whose reply arrives as 220.
			new Thread(new WeightArrayRunnable(this, weightArray)).start();

			break;

		case 115:// 命令通道打开
			System.out.println("命令打开了 ");

			break;
		case 116:// 数据传输通道
			System.out.println("数据通道打开了 可以发命令啦");
			// The request is sent only if an earlier 300 to 302 message stored a device.
			if (this.owner.bluetoothDevice != null) {// 命令通道打开了，发送连接指令
				WeightScalesFragment.weightService.requestAllRecords(this.owner.bluetoothDevice);
			}

			break;

		case 300: // 体重称扫描到了设备
			this.owner.guideShown = true;
			final String sn = bundle.getString("com.solrania.lemon.sn");
			// A live weight left pending by 301 makes initViews run once here.
			if (this.owner.hasPendingAction) {
				this.owner.hasPendingAction = false;
				this.owner.initViews();
			}
			// Only a serial number that equals a known entry's name is used. The first match
			// stores the device and its address on that entry and returns. With no match, only
			// guideShown and the pending-view handling above take effect.
			for (BluetoothDeviceInfo info : this.owner.deviceList) {
				if (sn.equals(info.name)) {

					// Clearing flag lets the next 302 lock message through.
					this.owner.flag = false;

					this.owner.boundMac = sn;

					System.out.println("-------lemon2的待机广播 :" + this.owner.boundMac);

					this.owner.bluetoothDevice = (BluetoothDevice) bundle.getParcelable(BluetoothDevice.EXTRA_DEVICE);
					this.owner.pendingMac = this.owner.bluetoothDevice.getAddress();  //得到待机状态的mac地址
					
					info.tag = this.owner.pendingMac;
					info.device = this.owner.bluetoothDevice;
					return;
				}
			}

			break;
		case 301:// 实时体重
			this.owner.boundMac = bundle.getString("com.solrania.lemon.sn");
			this.owner.hasPendingAction = true;
			this.owner.flag = false;
			
			this.owner.deviceName = bundle
					.getString("com.solrania.lemon.lemon2_temp_weight"); // 体重
			// Readings of 5 or less still update the device and address but leave the text
			// unchanged.
			float weightNum = Float.parseFloat(this.owner.deviceName);
			
			if (weightNum > 5) {
				this.owner.weightText.setText(this.owner.deviceName + "");
			}
			
			this.owner.bluetoothDevice = (BluetoothDevice) bundle.getParcelable(BluetoothDevice.EXTRA_DEVICE);
			this.owner.pendingMac = this.owner.bluetoothDevice.getAddress();  //得到实时体重的mac地址
			break;
		case 302:// 锁定体重
			this.owner.boundMac = bundle.getString("com.solrania.lemon.sn");
			// flag makes 302 act once. Repeated lock broadcasts are skipped until a 300 match or a
			// 301 clears it.
			if (this.owner.flag)
				break;
			this.owner.flag = true;
			this.owner.hasPendingAction = false;
			
			String deviceWeight = bundle
					.getString("com.solrania.lemon.lemon2_lock_weight"); //锁定的体重值
			
			this.owner.bluetoothDevice = (BluetoothDevice) bundle.getParcelable(BluetoothDevice.EXTRA_DEVICE);
			this.owner.pendingMac = this.owner.bluetoothDevice.getAddress();  //得到锁定体重的mac地址
			
			this.owner.currentWeight = Float.parseFloat(deviceWeight);
			this.owner.rotaryView.setValue(this.owner.currentWeight);

			System.out.println("---------------------- lemon2的锁定体重广播"
					+ deviceWeight);
			break;
		case 50000:
			// Resets the fragment, scans for the scale's live weights again (the pull stopped the
			// scan) and drops any connection.
			this.owner.resetState();
			this.owner.checkBluetoothSupport(this.owner.getActivity(), this.owner);
			if (this.owner.bluetoothDevice != null) {
				WeightScalesFragment.weightService.disconnect(this.owner.bluetoothDevice);
			}
			break;

		}
	}

}
