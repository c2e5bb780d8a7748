/*
 * Fetches an integer sid and passes it to StatusCallback.onSidReceived. onStart calls showLoading.
 * Every failure overload, a reply without sid and any parse error call onError instead. For the
 * failure overloads, onError comes after ViewUtil.handleError has shown the throwable.
 */
package com.solrania.leamon.account;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.StatusCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class SidCallback extends JsonHttpResponseHandler {
    final UserService service;
    private final StatusCallback callback;
    private final Context context;
    
    SidCallback(UserService service, StatusCallback callback, Context context) {
        this.service = service;
        this.callback = callback;
        this.context = context;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        callback.showLoading();
    }
    
    @Override
    public void onFailure(Throwable throwable) {
        super.onFailure(throwable);
        ViewUtil.handleError(throwable, context);
        callback.onError();
    }
    
    @Override
    public void onFailure(Throwable throwable, String s) {
        ViewUtil.handleError(throwable, context);
        callback.onError();
    }
    
    @Override
    public void onFailure(Throwable throwable, JSONArray jsonarray) {
        super.onFailure(throwable, jsonarray);
        ViewUtil.handleError(throwable, context);
        callback.onError();
    }
    
    @Override
    public void onFailure(Throwable throwable, JSONObject jsonobject) {
        super.onFailure(throwable, jsonobject);
        ViewUtil.handleError(throwable, context);
        callback.onError();
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            if(jsonObject.has("sid")) {
                // org.json's getInt also accepts a numeric string such as "12". A non-numeric
                // value throws and ends in onError.
                int sid = jsonObject.getInt("sid");
                callback.onSidReceived(sid);
            } else {
                callback.onError();
            }
        } catch(Exception e) {
            // This branch also catches an exception from onSidReceived, so that callback can
            // receive both onSidReceived and onError.
            e.printStackTrace();
            callback.onError();
        }
        super.onSuccess(jsonObject);
    }
}
