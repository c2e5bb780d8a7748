/*
 * Tencent UI listener for AccountManagerActivity: a completed response is cast to JSONObject and
 * handed to doComplete, which reads its ret value, while a cancel shows the cancel toast and
 * reports the request to the activity as failed.
 */
package com.solrania.leamon.activity;

import com.solrania.leamon.R;
import com.solrania.leamon.util.ViewUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class AccountManagerAuthListener implements IUiListener {
	
	AccountManagerAuthListener(final AccountManagerActivity activity) {
		super();
		this.activity = activity;
	}
	final AccountManagerActivity activity;
	@Override
    public void onComplete(Object response) {
		  doComplete((JSONObject)response);
    }

    protected void doComplete(JSONObject values) {
    	try {
			// A missing or non-integer ret throws JSONException, which is caught here and printed.
			values.getInt("ret");
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    @Override
    public void onCancel() {
    	ViewUtil.showToast(activity.getString(R.string.share_manager_cancel),activity);
    	activity.onRequestFailed();
    }
    @Override
    public void onError(UiError error) {
    	
    }
}
