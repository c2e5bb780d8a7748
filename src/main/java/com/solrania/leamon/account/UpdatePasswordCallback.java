package com.solrania.leamon.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.b.a.a.i;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a password change through broadcasts instead of a callback. Receivers listen for the
 * start, fail and update_password actions.
 */
class UpdatePasswordCallback extends i {
    final UserService service;
    private final Context context;
    
    UpdatePasswordCallback(UserService service, Context context) {
        this.service = service;
        this.context = context;
    }
    
    @Override
    public void a() {
        super.a();
        // This is sent directly with an Intent instead of through service.sendBroadcast. The
        // action string must match what receivers register.
        Intent intent = new Intent("com.solrania.action.update_password_start");
        context.sendBroadcast(intent);
    }
    
    @Override
    public void a(Throwable throwable) {
        super.a(throwable);
        service.sendBroadcast(context, "com.solrania.action.update_password_fail");
        ViewUtil.showError(throwable, context);
    }
    
    @Override
    public void a(Throwable throwable, String s) {
        service.sendBroadcast(context, "com.solrania.action.update_password_fail");
        ViewUtil.showError(throwable, context);
    }
    
    @Override
    public void a(Throwable throwable, JSONArray jsonarray) {
        super.a(throwable, jsonarray);
        service.sendBroadcast(context, "com.solrania.action.update_password_fail");
        ViewUtil.showError(throwable, context);
    }
    
    @Override
    public void a(Throwable throwable, JSONObject jsonobject) {
        super.a(throwable, jsonobject);
        service.sendBroadcast(context, "com.solrania.action.update_password_fail");
        ViewUtil.showError(throwable, context);
    }

    @Override
    public void a(JSONObject jsonobject) {
        super.a(jsonobject);
        try {
            if(jsonobject.has("msg")) {
                String errorMessage;
                String error = jsonobject.getString("msg");
                // err_code 215 replaces the server text with a string resource. Any other code, or
                // no code, passes msg through unchanged.
                if(jsonobject.has("err_code") && jsonobject.getInt("err_code") == 215) {
                    errorMessage = context.getResources().getString(0x7f090085);
                } else {
                    errorMessage = error;
                }
                // This action is sent for every reply that carries msg, whether or not the change
                // worked. Receivers must read the "msg" entry of the "bundle" extra to tell.
                Intent intent = new Intent("com.solrania.action.update_password");
                Bundle bundle = new Bundle();
                bundle.putString("msg", errorMessage);
                intent.putExtra("bundle", bundle);
                context.sendBroadcast(intent);
            } else {
                service.sendBroadcast(context, "com.solrania.action.update_password_fail");
            }
        } catch(JSONException jsonException) {
            service.sendBroadcast(context, "com.solrania.action.update_password_fail");
            jsonException.printStackTrace();
        }
    }
}
