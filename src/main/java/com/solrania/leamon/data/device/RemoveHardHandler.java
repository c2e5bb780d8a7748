/*
 * Reports the result of unbinding a device on the server and, on success, deletes that device's
 * row from the local table through DeviceFacade. The device passed at request time is kept so its
 * uid-and-sn row can be found once the reply arrives. Outcomes go out as remove_hard_complete or
 * remove_hard_fail broadcasts. Server error objects toast their msg, and network errors also go to
 * ViewUtil.handleError.
 */
package com.solrania.leamon.data.device;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.entity.BluetoothDeviceInfo;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RemoveHardHandler extends JsonHttpResponseHandler {
	final DeviceBinder owner;
	private final Context context;
	private final BluetoothDeviceInfo device;

	RemoveHardHandler(DeviceBinder owner, Context context,BluetoothDeviceInfo deviceInfo) {
		this.owner = owner;
		this.context = context;
		this.device = deviceInfo;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onFailure(Throwable arg1) {
		super.onFailure(arg1);
		ViewUtil.handleError(arg1, context);
		owner.sendAction(context, "com.solrania.action.remove_hard_fail");
	}

	@Override
	public void onFailure(Throwable arg1, String arg2) {
		ViewUtil.handleError(arg1, context);
		owner.sendAction(context, "com.solrania.action.remove_hard_fail");
	}

	@Override
	public void onFailure(Throwable arg1, JSONArray arg2) {
		super.onFailure(arg1, arg2);
		owner.sendAction(context, "com.solrania.action.remove_hard_fail");
		ViewUtil.handleError(arg1, context);
	}

	@Override
	public void onFailure(Throwable arg1, JSONObject arg2) {
		super.onFailure(arg1, arg2);
		owner.sendAction(context, "com.solrania.action.remove_hard_fail");
		ViewUtil.handleError(arg1, context);
	}

	@Override
	public void onSuccess(JSONObject arg1) {
		super.onSuccess(arg1);
		try {
			if (arg1.has("err_code")) {
				ViewUtil.showToast(arg1.get("msg").toString(), context);
				owner.sendAction(context, "com.solrania.action.remove_hard_fail");
			} else {
				// The local row is removed only on this path, after the server confirms, so a
				// failed removal leaves the device in the table.
				Intent intent = new Intent("com.solrania.action.remove_hard_complete");
				context.sendBroadcast(intent);
				DeviceFacade.deleteDevice(context, device);
			}
		} catch (JSONException e) {
			owner.sendAction(context, "com.solrania.action.remove_hard_fail");
			e.printStackTrace();
		}
	}
}
