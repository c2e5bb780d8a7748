/*
 * Passes a toggle reply to the listener type in com.solrania.leamon.callback. An object reply with
 * err_code only shows its msg, and any other object reply calls onToggle. Every failure overload
 * shows the error through ViewUtil.handleError.
 */
package com.solrania.leamon.article;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports a toggle result to a callback.ToggleCallback. On success it passes back the flag and requestType
 * given at construction, unchanged. The error overloads only show the error and never call the
 * listener.
 */
class ToggleCallback extends JsonHttpResponseHandler {

    private final Context context;
    /**
     * Fully qualified because inside this class the simple name ToggleCallback refers to this
     * class itself, not to the listener type.
     */
    private final com.solrania.leamon.callback.ToggleCallback callback;
    /**
     * Chosen by the caller before the request and never read from the reply, so onToggle reports
     * the state the caller asked for.
     */
    private final boolean flag;
    private final int requestType;

    ToggleCallback(Context context, com.solrania.leamon.callback.ToggleCallback callback, boolean flag, int requestType) {
        this.context = context;
        this.callback = callback;
        this.flag = flag;
        this.requestType = requestType;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONArray response) {
        super.onFailure(error, response);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONObject response) {
        super.onFailure(error, response);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onSuccess(JSONArray arg0) {
        super.onSuccess(arg0);
    }

    @Override
    public void onSuccess(JSONObject backInfo) {
        super.onSuccess(backInfo);
        try {
            // Any err_code counts as an error. A missing msg throws and is only printed, leaving
            // the listener uncalled.
            if (backInfo.has("err_code")) {
                String msg = backInfo.get("msg").toString();
                ViewUtil.showToast(msg, context);

            } else {
                callback.onToggle(flag, requestType);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
