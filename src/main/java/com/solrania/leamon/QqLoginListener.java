/*
 * QQ SDK listener whose onComplete casts the response to JSONObject and hands it to
 * handleResponse, the hook subclasses override; a response of any other type throws
 * ClassCastException.
 */
package com.solrania.leamon;

import com.solrania.leamon.util.ViewUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {

	final MainActivity activity;
	QqLoginListener(MainActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public void onCancel() {
		
		// Cancelling shows a toast; an error does nothing.
		ViewUtil.showToast("用户取消登录",activity);
		
	}

	@Override
	public void onComplete(Object response) {
		handleResponse((JSONObject)response);
		
	}

	@Override
	public void onError(UiError response) {
		
	}
	
	/**
	 * UserInfoCallback calls this through super before it uses the response itself.
	 */
	protected void handleResponse(JSONObject response) {
		try {
			  response.getInt("ret");
		  } catch (JSONException e) {
			  e.printStackTrace();
		  }
	}

}
