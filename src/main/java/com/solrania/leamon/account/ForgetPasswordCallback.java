/*
 * Reports a password-reset email request through broadcasts. onStart sends forget_password_start.
 * Each failure overload sends forget_password_FAIL and then shows the error. A JSON object with
 * msg sends forget_password when msg matches the success literal, and otherwise shows a toast and
 * sends FAIL. Intent actions compare case-sensitively, so receivers must register the fail action
 * with the uppercase FAIL suffix exactly as written.
 */
package com.solrania.leamon.account;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class ForgetPasswordCallback extends JsonHttpResponseHandler {
    final UserService service;
    private final Context context;
    
    ForgetPasswordCallback(UserService service, Context context) {
        this.service = service;
        this.context = context;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        service.sendBroadcast(context, "com.solrania.action.forget_password_start");
    }
    
    @Override
    public void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        service.sendBroadcast(context, "com.solrania.action.forget_password_FAIL");
        ViewUtil.handleError(throwable, context);
    }
    
    @Override
    public void onFailure(Throwable throwable, String s) {
        service.sendBroadcast(context, "com.solrania.action.forget_password_FAIL");
        ViewUtil.handleError(throwable, context);
    }
    
    @Override
    public void onFailure(Throwable throwable, JSONArray jsonarray) {
        super.onFailure(throwable, jsonarray);
        service.sendBroadcast(context, "com.solrania.action.forget_password_FAIL");
        ViewUtil.handleError(throwable, context);
    }
    
    @Override
    public void onFailure(Throwable throwable, JSONObject jsonobject) {
        super.onFailure(throwable, jsonobject);
        throwable.printStackTrace();
        service.sendBroadcast(context, "com.solrania.action.forget_password_FAIL");
        ViewUtil.handleError(throwable, context);
    }
    
    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Here super runs before the reply is inspected, not after it.
        super.onSuccess(jsonObject);
        try {
            // A reply without msg sends no broadcast, so the start action is left without a
            // matching end.
            if(jsonObject.has("msg")) {
                String result = jsonObject.getString("msg");
                // The comparison is an exact match against this literal as spelled, so any other
                // spelling from the server takes the failure branch.
                if(result.equals("email-pass-sucess")) {
                    service.sendBroadcast(context, "com.solrania.action.forget_password");
                } else {
                	// The server's msg is shown as the toast text before the fail broadcast is
                	// sent.
                	ViewUtil.showToast(result, context);
                    service.sendBroadcast(context, "com.solrania.action.forget_password_FAIL");
                }
            }
        } catch(Exception e2) {
            e2.printStackTrace();
        }
    }
}
