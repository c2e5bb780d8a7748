/*
 * Static entry point that forwards device calls to one shared DeviceDao for the local table and
 * one shared DeviceBinder for the server requests. Both instances are created when the class loads
 * and are used by every caller. That includes the response handlers that write fetched or removed
 * devices back to the table. The methods add no logic of their own.
 */
package com.solrania.leamon.data.device;

import android.content.Context;

import com.solrania.leamon.entity.BluetoothDeviceInfo;

import java.util.List;

public class DeviceFacade {
	static DeviceDao deviceDao = new DeviceDao();
	static DeviceBinder binder = new DeviceBinder();

	public final static String getCreateTableSql() {
		return deviceDao.getCreateTableSql();
	}

	public final static List getDevices(Context context) {
		return deviceDao.getDevices(context);
	}

	public final static void saveDevice(Context context,
			BluetoothDeviceInfo deviceInfo) {
		deviceDao.saveDevice(context, deviceInfo);
	}

	public final static void fetchBindInfo(Context context) {
		binder.fetchBindInfo(context);
	}

	public final static boolean isBound(Context context,
			BluetoothDeviceInfo deviceInfo) {
		return deviceDao.isBound(context, deviceInfo);
	}

	public final static void deleteAllDevices(Context context) {
		deviceDao.deleteAllDevices(context);
	}

	public final static void bindHardware(Context context,
			BluetoothDeviceInfo device) {
		binder.bindHardware(context,device);
	}

	public final static void removeHardware(Context context,
			BluetoothDeviceInfo device) {
		binder.removeHardware(context, device);
	}

	public final static void deleteDevice(Context context,
			BluetoothDeviceInfo device) {
		deviceDao.deleteDevice(context, device);
	}

}
