package com.solrania.leamon.data.weight;

import com.solrania.leamon.callback.ViewCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QqWeightReportHandler extends com.b.a.a.i {

	final LemonServer api;
	private final ViewCallback callback ;
	
	QqWeightReportHandler(LemonServer lemonServer,ViewCallback callback) {
		this.api = lemonServer;
		this.callback = callback;
	}
	@Override
	public void a() {
		super.a();
	}
	
	@Override
	public void a(Throwable error) {
		super.a(error);
		callback.onFailure();
	}

	@Override
	public void a(Throwable error, String content) {
		super.a(error, content);
		callback.onFailure();
	}

	@Override
	public void a(Throwable error, JSONArray content) {
		super.a(error, content);
		callback.onFailure();
	}

	@Override
	public void a(Throwable error, JSONObject content) {
		super.a(error, content);
		callback.onFailure();
	}

	@Override
	public void a(JSONArray files) {
		super.a(files);
	}

	@Override
	public void a(JSONObject json) {
		super.a(json);
		try {
			int rectCode = json.getInt("ret");
			String errStr = json.getString("msg");
			String jobj = new String(json.toString().getBytes(), "utf-8");
			if (rectCode == 0 && errStr.equals("")) {
				// 成功返回
				callback.onSuccess();
			} else {
				// 非成功返回状态，non-success return state
				callback.onFailure();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			callback.onFailure();
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
			callback.onFailure();
		}

	}

}
