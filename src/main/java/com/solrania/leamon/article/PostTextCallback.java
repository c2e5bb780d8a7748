/*
 * Reports the outcome of posting text to a BaseCallback. An object reply without err_code calls
 * onText with the text given at construction, not anything from the reply. An err_code reply shows
 * msg and calls onEnd, as do every failure overload and any exception.
 */
package com.solrania.leamon.article;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.BaseCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class PostTextCallback extends JsonHttpResponseHandler {

    private final Context context;
    private final BaseCallback callback;
    /**
     * Handed back unchanged on success; the server reply body is not used.
     */
    private final String textContent;

    PostTextCallback(Context context, BaseCallback callback, String content) {
        this.context = context;
        this.callback = callback;
        textContent = content;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        callback.onEnd();
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        callback.onEnd();
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONArray response) {
        super.onFailure(error, response);
        callback.onEnd();
        ViewUtil.handleError(error, context);

    }

    @Override
    public void onFailure(Throwable error, JSONObject response) {
        super.onFailure(error, response);
        callback.onEnd();
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onSuccess(JSONArray arg0) {
        super.onSuccess(arg0);
    }

    @Override
    public void onSuccess(JSONObject arg0) {
        super.onSuccess(arg0);
        try {
            // If msg is missing, the exception skips the toast, and the catch still calls onEnd.
            if (arg0.has("err_code")) {
                String msg = arg0.get("msg").toString();
                ViewUtil.showToast(msg, context);
                callback.onEnd();
            } else {
                // onEnd is not called here; onText is the only signal of success.
                callback.onText(textContent);

            }

        } catch (Exception e) {
            e.printStackTrace();
            callback.onEnd();
        }
    }
}
