/*
 * Handles GATT events for one scale connection by posting numbered messages to
 * WeightService.handler and moving setup forward through WeightService's static fields. Once
 * connected, it records the device, reports its address and starts service discovery. Discovery
 * then calls enableWeightNotify. The descriptor write for the write characteristic then calls
 * enableDataNotify, so setup advances one step per callback. Characteristic changes are sent by
 * UUID to the service's response or record parser.
 */
package com.solrania.leamon.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

class WeightGattCallback extends BluetoothGattCallback {
	
	final WeightService service;
	
	WeightGattCallback(final WeightService service) {
		this.service = service;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gat, int status,
			int newState) {
		// Both branches require WeightService.gatt to be set already. Message 111 carries the
		// device address as a String extra and is posted before discovery starts.
		if (newState == BluetoothProfile.STATE_CONNECTED && WeightService.gatt != null) {
			WeightService.device = gat.getDevice();
			Bundle bundle = new Bundle();
			Message msg = Message.obtain(WeightService.handler, 111);
            bundle.putString(BluetoothDevice.EXTRA_DEVICE, WeightService.device.getAddress());
            msg.setData(bundle);
            msg.sendToTarget();
		
			Log.i("info", "android4.3连接成功:STATE_CONNECTED---开始发现服务");
			WeightService.gatt.discoverServices();
		}
		if (newState == BluetoothProfile.STATE_DISCONNECTED && WeightService.gatt != null) {
			 Message msg = Message.obtain(WeightService.handler, 112);
	           
	            msg.sendToTarget();
		}
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		try {
			byte[] payload = characteristic.getValue();
			// Payloads from writeCharUuid go to parseResponse and those from notifyCharUuid go to
			// parseRecord. Other UUIDs are ignored, and parser exceptions are printed rather than
			// passed on.
			if(characteristic.getUuid().equals(WeightService.writeCharUuid)){
				service.parseResponse(payload);
			} else if(characteristic.getUuid().equals(WeightService.notifyCharUuid)) {
				service.parseRecord(payload);
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
	}


	@Override
	public void onDescriptorWrite(BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {
		Log.i("info", "4.3--onDescriptorWrite");

		// enableDataNotify is called only after the write characteristic's descriptor write
		// completes. Completion for the notify characteristic posts message 116 and starts no
		// further step.
		if (descriptor.getCharacteristic().getUuid().equals(WeightService.writeCharUuid)) {
			Message msg = Message.obtain(WeightService.handler, 115);
			Bundle bundle = new Bundle();
			bundle.putParcelable(BluetoothDevice.EXTRA_DEVICE, WeightService.device);
			msg.setData(bundle);
			msg.sendToTarget();
			WeightService.enableDataNotify(gatt.getDevice());
		} else if (descriptor.getCharacteristic().getUuid().equals(WeightService.notifyCharUuid)) {
			Message msg = Message.obtain(WeightService.handler, 116);
			Bundle bundle = new Bundle();
			bundle.putParcelable(BluetoothDevice.EXTRA_DEVICE, WeightService.device);
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		Log.i("info","4.3发现设备"+gatt.getDevice().getAddress()+"中的所有服务了");
		// Message 113 is posted before enableWeightNotify is called, so the handler hears of
		// discovery before notification setup begins.
		Message msg = Message.obtain(WeightService.handler, 113);
		msg.sendToTarget();
		WeightService.enableWeightNotify(gatt.getDevice());
	}

}
