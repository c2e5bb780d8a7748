/*
 * Syncs the local device table with the server's list of devices bound to the current user and
 * announces the outcome as broadcasts. A JSON array reply replaces all of the user's local rows
 * with the listed devices. An err_code object with the specific msg matched below clears the table
 * and counts as complete. Any other error toasts and sends get_device_faile. Transport failures
 * only broadcast the fail action.
 */
package com.solrania.leamon.data.device;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.entity.BluetoothDeviceInfo;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class GetDeviceHandler extends JsonHttpResponseHandler {
	final DeviceBinder owner;
	private final Context context;

	GetDeviceHandler(DeviceBinder owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFailure(Throwable arg1) {
		super.onFailure(arg1);
		owner.sendAction(context, "com.solrania.action.get_device_faile");
	}

	@Override
	public void onFailure(Throwable arg1, String arg2) {
		owner.sendAction(context, "com.solrania.action.get_device_faile");
	}

	@Override
	public void onFailure(Throwable arg1, JSONArray arg2) {
		super.onFailure(arg1, arg2);
		owner.sendAction(context, "com.solrania.action.get_device_faile");
	}

	@Override
	public void onFailure(Throwable arg1, JSONObject arg2) {
		super.onFailure(arg1, arg2);
		owner.sendAction(context, "com.solrania.action.get_device_faile");
	}

	@Override
	public void onSuccess(JSONArray arg1) {
		super.onSuccess(arg1);
		try {
			// Old rows are deleted before any entry is parsed. If an entry fails midway, the table
			// keeps only the entries saved before it and the fail action is sent.
			DeviceFacade.deleteAllDevices(context);
			for (int i = 0; i < arg1.length(); i++) {
				JSONObject json = arg1.getJSONObject(i);
				BluetoothDeviceInfo deviceInfo = new BluetoothDeviceInfo();
				deviceInfo.address = json.getString("byname");
				// pid arrives as a string; a non-numeric value throws NumberFormatException, which
				// the catch turns into the fail broadcast.
				deviceInfo.type = Integer.parseInt(json.getString("pid"));
				deviceInfo.name = json.getString("hsn");
				DeviceFacade.saveDevice(context, deviceInfo);
				owner.sendAction(context, "com.solrania.action.get_device_complete");
			}
		} catch (Exception e) {
			owner.sendAction(context, "com.solrania.action.get_device_faile");
			e.printStackTrace();
		}
	}

	@Override
	public void onSuccess(JSONObject arg1) {
		super.onSuccess(arg1);
		try {
			// An object without err_code falls through with no broadcast at all.
			if (arg1.has("err_code")) {
				String errorMsg = arg1.get("msg").toString();
				// "no bound hardware" counts as success with an empty list
				if (errorMsg.equals("无硬件绑定信息")) {
					DeviceFacade.deleteAllDevices(context);
					owner.sendAction(context, "com.solrania.action.get_device_complete");
				}else{
					ViewUtil.showToast(errorMsg, context);
					owner.sendAction(context, "com.solrania.action.get_device_faile");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.sendAction(context, "com.solrania.action.get_device_faile");

		}
	}
}
