package com.solrania.leamon.account;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.ViewCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Copies the bound SNS account from the response onto service.user and reports to the ViewCallback
 * through onUploadStart or onRequestFailed.
 */
class SnsInfoCallback extends JsonHttpResponseHandler {
    final UserService service;
    private final ViewCallback callback;
    private final Context context;
    
    SnsInfoCallback(UserService service, ViewCallback callback, Context context) {
        this.service = service;
        this.callback = callback;
        this.context = context;
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        ViewUtil.handleError(throwable, context);
        callback.onRequestFailed();
    }
    
    @Override
    public void onFailure(Throwable throwable, String s) {
        ViewUtil.handleError(throwable, context);
        callback.onRequestFailed();
    }
    
    @Override
    public void onFailure(Throwable throwable, JSONArray jsonarray) {
        super.onFailure(throwable, jsonarray);
        ViewUtil.handleError(throwable, context);
        callback.onRequestFailed();
    }
    
    @Override
    public void onFailure(Throwable throwable, JSONObject jsonobject) {
        super.onFailure(throwable, jsonobject);
        throwable.printStackTrace();
        ViewUtil.handleError(throwable, context);
        callback.onRequestFailed();
    }
    
    @Override
    public void onSuccess(JSONArray jsonarray) {
        super.onSuccess(jsonarray);
    }

    
    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
        	// A response without uinfo still reaches onUploadStart and leaves the stored account
        	// unchanged.
        	if (jsonObject.has("uinfo")){
        		// Only the first uinfo entry is read, and an empty array throws and ends in
        		// onRequestFailed. Fields are set one at a time, so a missing key leaves the earlier
        		// fields already updated.
        		JSONArray array = jsonObject.getJSONArray("uinfo");
        		service.user.snsAuth.accessToken = array.getJSONObject(0).getString("sns_token");
        		service.user.snsAuth.openId = array.getJSONObject(0).getString("sns_openid");
        		service.user.snsAuth.expiresAt = array.getJSONObject(0).getLong("sns_time");
        		// sns_type is stored as the user's loginType.
        		service.user.loginType = array.getJSONObject(0).getInt("sns_type");
        	}
            callback.onUploadStart();
        } catch(Exception e1) {
            e1.printStackTrace();
            callback.onRequestFailed();
        }
        super.onSuccess(jsonObject);
    }
}
