/*
 * QQ login callback that, after the base handling, stores the response JSON text as the activity's
 * pendingMessage and then calls the activity's initQqConnect.
 */
package com.solrania.leamon;

import org.json.JSONObject;

class UserInfoCallback extends QqLoginListener {

	final UserInfoRefreshListener listener;
	UserInfoCallback (UserInfoRefreshListener listener,MainActivity activity) {
		super(activity);
		this.listener = listener;
	}
	
	@Override
	protected void handleResponse(JSONObject response) {
		super.handleResponse(response);
		listener.activity.pendingMessage = response.toString();
		listener.activity.initQqConnect();		
	}

}
