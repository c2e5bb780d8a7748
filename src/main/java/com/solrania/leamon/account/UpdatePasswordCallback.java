/*
 * Sends the outcome of a password change as broadcasts. onStart sends update_password_start. Each
 * failure overload sends update_password_fail and then shows the error. A JSON object with msg
 * sends update_password carrying a message in the "bundle" extra under "msg". A server-side error
 * that includes msg still goes out as update_password, not as the fail action, so only the message
 * text tells success and error apart. A reply without msg, or one whose err_code cannot be read as
 * an int, sends the fail action.
 */
package com.solrania.leamon.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UpdatePasswordCallback extends JsonHttpResponseHandler {
    final UserService service;
    private final Context context;
    
    UpdatePasswordCallback(UserService service, Context context) {
        this.service = service;
        this.context = context;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // This intent is built directly, not through service.sendBroadcast as the other actions
        // are.
        Intent intent = new Intent("com.solrania.action.update_password_start");
        context.sendBroadcast(intent);
    }
    
    @Override
    public void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        service.sendBroadcast(context, "com.solrania.action.update_password_fail");
        ViewUtil.handleError(throwable, context);
    }
    
    @Override
    public void onFailure(Throwable throwable, String s) {
        service.sendBroadcast(context, "com.solrania.action.update_password_fail");
        ViewUtil.handleError(throwable, context);
    }
    
    @Override
    public void onFailure(Throwable throwable, JSONArray jsonarray) {
        super.onFailure(throwable, jsonarray);
        service.sendBroadcast(context, "com.solrania.action.update_password_fail");
        ViewUtil.handleError(throwable, context);
    }
    
    @Override
    public void onFailure(Throwable throwable, JSONObject jsonobject) {
        super.onFailure(throwable, jsonobject);
        service.sendBroadcast(context, "com.solrania.action.update_password_fail");
        ViewUtil.handleError(throwable, context);
    }

    @Override
    public void onSuccess(JSONObject jsonobject) {
        super.onSuccess(jsonobject);
        try {
            if(jsonobject.has("msg")) {
                String errorMessage;
                // msg is read first, so a reply missing it cannot reach the err_code check.
                String error = jsonobject.getString("msg");
                // Only err_code 215 replaces the server text with an app string resource. Example:
                // {"msg":"x","err_code":215} sends the resource text, while
                // {"msg":"x","err_code":3} or no err_code sends "x".
                if(jsonobject.has("err_code") && jsonobject.getInt("err_code") == 215) {
                    errorMessage = context.getResources().getString(0x7f090085);
                } else {
                    errorMessage = error;
                }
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
