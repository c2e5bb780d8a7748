/*
 * Reports a save request to a StatusCallback. onSaveSuccess fires only when the JSON object's msg
 * equals the "save-sucess" literal as spelled. Any other msg calls onSaveFailed and shows that
 * text as a toast. Parse errors and each failure overload also call onSaveFailed. With no onStart
 * override, no loading signal is sent.
 */
package com.solrania.leamon.account;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.StatusCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class SaveCallback extends JsonHttpResponseHandler {
    final UserService service;
    private final StatusCallback callback;
    private final Context context;
    
    SaveCallback(UserService service, StatusCallback callback, Context context) {
        this.service = service;
        this.callback = callback;
        this.context = context;
    }
    
    @Override
    public void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        callback.onSaveFailed();
        ViewUtil.handleError(throwable, context);
    }
    
    @Override
    public void onFailure(Throwable throwable, String s) {
        callback.onSaveFailed();
        ViewUtil.handleError(throwable, context);
    }
    
    @Override
    public void onFailure(Throwable throwable, JSONArray jsonarray) {
        super.onFailure(throwable, jsonarray);
        callback.onSaveFailed();
        ViewUtil.handleError(throwable, context);
    }
    
    @Override
    public void onFailure(Throwable throwable, JSONObject jsonobject) {
        super.onFailure(throwable, jsonobject);
        callback.onSaveFailed();
        ViewUtil.handleError(throwable, context);
    }
    
    @Override
    public void onSuccess(JSONObject jsonobject) {
        try {
            // A reply without msg calls neither onSaveSuccess nor onSaveFailed.
            if(jsonobject.has("msg")) {
                String msg = jsonobject.getString("msg");
                if(msg.equals("save-sucess"))
                    callback.onSaveSuccess();
                else {
                    callback.onSaveFailed();
                    ViewUtil.showToast(msg, context);
                }
            }
        } catch(Exception e1) {
            // This branch also catches an exception thrown by onSaveSuccess itself, in which case
            // both callback methods run.
            e1.printStackTrace();
            callback.onSaveFailed();
        }
        // super runs after the callback has been told the result.
        super.onSuccess(jsonobject);
    }
}
