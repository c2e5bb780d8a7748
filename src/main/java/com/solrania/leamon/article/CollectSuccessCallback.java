/*
 * Handles the reply to a collect request. An object reply without err_code shows a fixed success
 * toast and then calls ValueCallback.onUpdated, and an err_code reply shows the server's msg. Each
 * failure overload only passes the error to ViewUtil.handleError.
 */
package com.solrania.leamon.article;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.ValueCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class CollectSuccessCallback extends JsonHttpResponseHandler {

    private final Context context;
    /**
     * Notified only on success, through onUpdated with no arguments; it is never told about
     * failures.
     */
    private final ValueCallback callback;

    CollectSuccessCallback(Context context, ValueCallback callback) {
        this.context = context;
        this.callback = callback;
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
            // err_code is tested for presence only. If msg is missing, the exception is printed
            // and the user sees nothing.
            if (backInfo.has("err_code")) {
                String msg = backInfo.get("msg").toString();
                ViewUtil.showToast(msg, context);
            } else {
                ViewUtil.showToast("收藏成功", context);
                callback.onUpdated();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
