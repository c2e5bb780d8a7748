package com.solrania.leamon.account;

import android.content.Context;

import com.b.a.a.i;
import com.solrania.leamon.callback.ViewCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Copies the bound SNS account from the response onto service.user and reports to the ViewCallback
 * through onSuccess or onError.
 */
class SnsInfoCallback extends i {
    final UserService service;
    private final ViewCallback callback;
    private final Context context;
    
    SnsInfoCallback(UserService service, ViewCallback callback, Context context) {
        this.service = service;
        this.callback = callback;
        this.context = context;
    }
    
    @Override
    public void a() {
        super.a();
    }
    
    @Override
    public void a(Throwable throwable) {
        super.a(throwable);
        ViewUtil.showError(throwable, context);
        callback.onError();
    }
    
    @Override
    public void a(Throwable throwable, String s) {
        ViewUtil.showError(throwable, context);
        callback.onError();
    }
    
    @Override
    public void a(Throwable throwable, JSONArray jsonarray) {
        super.a(throwable, jsonarray);
        ViewUtil.showError(throwable, context);
        callback.onError();
    }
    
    @Override
    public void a(Throwable throwable, JSONObject jsonobject) {
        super.a(throwable, jsonobject);
        throwable.printStackTrace();
        ViewUtil.showError(throwable, context);
        callback.onError();
    }
    
    @Override
    public void a(JSONArray jsonarray) {
        super.a(jsonarray);
    }

    
    @Override
    public void a(JSONObject jsonObject) {
        try {
        	// A response without uinfo still reaches onSuccess and leaves the stored account
        	// unchanged.
        	if (jsonObject.has("uinfo")){
        		// Only the first uinfo entry is read, and an empty array throws and ends in
        		// onError. Fields are set one at a time, so a missing key leaves the earlier
        		// fields already updated.
        		JSONArray array = jsonObject.getJSONArray("uinfo");
        		service.user.snsAccount.snsToken = array.getJSONObject(0).getString("sns_token");
        		service.user.snsAccount.snsOpenid = array.getJSONObject(0).getString("sns_openid");
        		service.user.snsAccount.snsTime = array.getJSONObject(0).getLong("sns_time");
        		// sns_type is stored as the user's level.
        		service.user.level = array.getJSONObject(0).getInt("sns_type");
        	}
            callback.onSuccess();
        } catch(Exception e1) {
            e1.printStackTrace();
            callback.onError();
        }
        super.a(jsonObject);
    }
}
