package com.solrania.leamon.account;

import android.content.Context;

import com.b.a.a.i;
import com.solrania.leamon.callback.StatusCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hands a sid to the StatusCallback. onStart runs after super in a(), and every failure path ends
 * in onError.
 */
class SidCallback extends i {
    final UserService service;
    private final StatusCallback callback;
    private final Context context;
    
    SidCallback(UserService service, StatusCallback callback, Context context) {
        this.service = service;
        this.callback = callback;
        this.context = context;
    }
    
    @Override
    public void a() {
        super.a();
        callback.onStart();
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
        ViewUtil.showError(throwable, context);
        callback.onError();
    }

    @Override
    public void a(JSONObject jsonObject) {
        try {
            // A reply without sid counts as an error even when it carries no err_code.
            if(jsonObject.has("sid")) {
                int sid = jsonObject.getInt("sid");
                callback.onSidReceived(sid);
            } else {
                callback.onError();
            }
        } catch(Exception e) {
            e.printStackTrace();
            callback.onError();
        }
        super.a(jsonObject);
    }
}
