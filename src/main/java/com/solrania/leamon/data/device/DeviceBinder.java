package com.solrania.leamon.data.device;

import android.content.Context;
import android.content.Intent;

import com.b.a.a.j;
import com.solrania.leamon.entity.BluetoothDeviceInfo;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.Session;

public class DeviceBinder {
	com.b.a.a.a client = new com.b.a.a.a();

	private UserProfile user = UserProfile.getInstance();

	private static UserProfile currentUser = UserProfile.getInstance();

	public void fetchBindInfo(Context context) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("uid", user.id + "");
		client.a(5000);
		client.a("http://api.example/app/binds/info-show", params,
				new GetDeviceHandler(this, context));
	}

	public void bindHardware(Context context, BluetoothDeviceInfo deviceInfo) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("uid", user.id + "");
		params.a("hsn", deviceInfo.name);
		params.a("byname", deviceInfo.address);
		params.a("pid", deviceInfo.type + "");
		client.a(5000);
		client.a("http://api.example/app/binds/bind-hard", params,
				new BindHardHandler(this, context));
	}

	public void sendAction(Context context, String action) {
		Intent intent = new Intent(action);
		context.sendBroadcast(intent);
	}

	public void removeHardware(Context context, BluetoothDeviceInfo deviceInfo) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("uid", user.id + "");
		params.a("hsn", deviceInfo.name);
		params.a("pid", deviceInfo.type + "");
		client.a(5000);
		client.a("http://api.example/app/binds/remove-hard", params,
				new RemoveHardHandler(this, context, deviceInfo));
	}
}
