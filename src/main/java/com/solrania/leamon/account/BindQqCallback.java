package com.solrania.leamon.account;

import android.content.Context;

import com.b.a.a.i;
import com.solrania.leamon.callback.ViewCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports the outcome of binding a QQ account to the ViewCallback. Every error overload shows the
 * throwable first and then calls onFail.
 */
class BindQqCallback extends i {
    final UserService service;
    private final ViewCallback callback;
    private final Context context;
    
    BindQqCallback(UserService service, ViewCallback callback, Context context) {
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
        callback.onFail();
    }
    
    /**
     * Unlike the other error overloads, this one does not call super.
     */
    @Override
    public void a(Throwable throwable, String s) {
        ViewUtil.showError(throwable, context);
        callback.onFail();
    }
    
    @Override
    public void a(Throwable throwable, JSONArray jsonarray) {
        super.a(throwable, jsonarray);
        ViewUtil.showError(throwable, context);
        callback.onFail();
    }
    
    @Override
    public void a(Throwable throwable, JSONObject jsonobject) {
        super.a(throwable, jsonobject);
        throwable.printStackTrace();
        ViewUtil.showError(throwable, context);
        callback.onFail();
    }
    
    @Override
    public void a(JSONArray jsonarray) {
        super.a(jsonarray);
    }
    
    @Override
    public void a(JSONObject jsonobject) {
        try {
            // The presence of err_code alone means failure, whatever its value. Any object without
            // it counts as bound.
            if(jsonobject.has("err_code")) {
                callback.onFail();
                ViewUtil.showErrorMessage("绑定QQ账号失败", context);
            }else{
            	callback.onBound();
            }
        } catch(Exception e1) {
            e1.printStackTrace();
            callback.onFail();
        }
        super.a(jsonobject);
    }
}
