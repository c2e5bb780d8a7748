/*
 * Sends the device-binding requests for the current user: fetch the bound-device list, bind one
 * device and remove one. Each post carries the session token and uid and uses the shared client
 * with a five-second timeout. The reply goes to a handler that reports back through broadcasts
 * sent by sendAction. The fetch and remove handlers, not this class, update the local device
 * table.
 */
package com.solrania.leamon.data.device;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solrania.leamon.entity.BluetoothDeviceInfo;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.Session;

public class DeviceBinder {
	AsyncHttpClient client = new AsyncHttpClient();

	private UserProfile user = UserProfile.getInstance();

	private static UserProfile currentUser = UserProfile.getInstance();

	public void fetchBindInfo(Context context) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		params.put("uid", user.id + "");
		client.setTimeout(5000);
		client.post("http://api.example/app/binds/info-show", params,
				new GetDeviceHandler(this, context));
	}

	public void bindHardware(Context context, BluetoothDeviceInfo deviceInfo) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		params.put("uid", user.id + "");
		// The server field hsn takes deviceInfo.name and byname takes deviceInfo.address;
		// GetDeviceHandler maps them back the same way, so keep the pairs in step.
		params.put("hsn", deviceInfo.name);
		params.put("byname", deviceInfo.address);
		params.put("pid", deviceInfo.type + "");
		client.setTimeout(5000);
		client.post("http://api.example/app/binds/bind-hard", params,
				new BindHardHandler(this, context));
	}

	/**
	 * Broadcasts an Intent carrying only the action string, with no extras.
	 */
	public void sendAction(Context context, String action) {
		Intent intent = new Intent(action);
		context.sendBroadcast(intent);
	}

	public void removeHardware(Context context, BluetoothDeviceInfo deviceInfo) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		params.put("uid", user.id + "");
		params.put("hsn", deviceInfo.name);
		params.put("pid", deviceInfo.type + "");
		client.setTimeout(5000);
		client.post("http://api.example/app/binds/remove-hard", params,
				new RemoveHardHandler(this, context, deviceInfo));
	}
}
