/*
 * Handles the QQ reply to reportWeightToQq; its outcome reaches the ViewCallback as one of two
 * calls. onBindProgress runs only when the JSON object has "ret" equal to 0 and "msg" equal to the
 * empty string. Any failure variant, a different code, a missing key or an encoding error calls
 * onTimeout. An array reply is left to the base class.
 */
package com.solrania.leamon.data.weight;

import com.solrania.leamon.callback.ViewCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QqWeightReportHandler extends com.loopj.android.http.JsonHttpResponseHandler {

	final LemonServer api;
	private final ViewCallback callback ;
	
	QqWeightReportHandler(LemonServer lemonServer,ViewCallback callback) {
		this.api = lemonServer;
		this.callback = callback;
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);
		callback.onTimeout();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		callback.onTimeout();
	}

	@Override
	public void onFailure(Throwable error, JSONArray content) {
		super.onFailure(error, content);
		callback.onTimeout();
	}

	@Override
	public void onFailure(Throwable error, JSONObject content) {
		super.onFailure(error, content);
		callback.onTimeout();
	}

	@Override
	public void onSuccess(JSONArray files) {
		super.onSuccess(files);
	}

	@Override
	public void onSuccess(JSONObject json) {
		super.onSuccess(json);
		try {
			// A missing "ret" or "msg" throws JSONException, and the catch reports onTimeout.
			int rectCode = json.getInt("ret");
			String errStr = json.getString("msg");
			String jobj = new String(json.toString().getBytes(), "utf-8");
			// For example, ret 0 with msg "done" is not success, and neither is ret 1 with an
			// empty msg.
			if (rectCode == 0 && errStr.equals("")) {
				// 成功返回
				callback.onBindProgress();
			} else {
				// 非成功返回状态，non-success return state
				callback.onTimeout();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			callback.onTimeout();
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
			callback.onTimeout();
		}

	}

}
