package com.solrania.leamon.activity;

import com.solrania.leamon.R;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AccountManagerAuthListener implements com.tencent.tauth.b {
	
	AccountManagerAuthListener(final AccountManagerActivity activity) {
		super();
		this.activity = activity;
	}
	final AccountManagerActivity activity;
	@Override
    public void a(Object response) {
		  doComplete((JSONObject)response);
    }

    /**
     * Reads ret and discards it. A missing or non-numeric value is only logged.
     */
    protected void doComplete(JSONObject values) {
    	try {
			values.getInt("ret");
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    @Override
    public void a() {
    	ViewUtil.showToast(activity.getString(R.string.share_manager_cancel),activity);
    }
    @Override
    public void a(com.tencent.tauth.d error) {
    	
    }
}
