/*
 * Turns the server's reply to a QQ bind request into a single ViewCallback result. A JSON object
 * containing err_code counts as a failure and also shows a toast. Any other JSON object reports
 * onCancelled, which is the only outcome this class sends for a successful bind.
 */
package com.solrania.leamon.account;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.ViewCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports the outcome of binding a QQ account to the ViewCallback. Every error overload shows the
 * throwable first and then calls onRequestFailed.
 */
class BindQqCallback extends JsonHttpResponseHandler {
    final UserService service;
    private final ViewCallback callback;
    private final Context context;
    
    BindQqCallback(UserService service, ViewCallback callback, Context context) {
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
        // Unlike the other three failure overloads, this one does not call super before reporting.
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
        // This is the only overload that prints the stack trace before the shared error path.
        throwable.printStackTrace();
        ViewUtil.handleError(throwable, context);
        callback.onRequestFailed();
    }
    
    /**
     * An array body produces no ViewCallback call at all.
     */
    @Override
    public void onSuccess(JSONArray jsonarray) {
        super.onSuccess(jsonarray);
    }
    
    @Override
    public void onSuccess(JSONObject jsonobject) {
        try {
            // Only the presence of err_code is tested and its value is never read, so
            // {"err_code":0} still counts as failure. onRequestFailed runs before the toast.
            if(jsonobject.has("err_code")) {
                callback.onRequestFailed();
                ViewUtil.showToast("绑定QQ账号失败", context);
            }else{
            	callback.onCancelled();
            }
        } catch(Exception e1) {
            e1.printStackTrace();
            callback.onRequestFailed();
        }
        // super.onSuccess runs after the callback, whatever the outcome.
        super.onSuccess(jsonobject);
    }
}
