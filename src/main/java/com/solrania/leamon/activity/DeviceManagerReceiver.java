package com.solrania.leamon.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On change_mode (sent when the device count changes, e.g. the last device was removed), lets
 * the screen recount its devices and show the matching fragment.
 */
class DeviceManagerReceiver extends BroadcastReceiver {

	final DeviceManagerActivity activity;

	DeviceManagerReceiver(DeviceManagerActivity deviceManagerActivity) {
		activity = deviceManagerActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.solrania.action.change_mode".equals(intent.getAction())) {
			activity.showDeviceFragment();
		}
	}
}
