/*
 * Handles the JSON reply to sending a comment. Transport failures go to ViewUtil.handleError, and
 * a body with err_code has its msg shown as a toast. Any other object shows a fixed success toast
 * and then calls onComplete on the BaseCallback.
 */
package com.solrania.leamon.article;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.BaseCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class SendCommentHandler extends JsonHttpResponseHandler {
    final LemonApi actions;
    private final Context context;
    private final BaseCallback callback;

    SendCommentHandler(LemonApi actions, Context context, BaseCallback callback) {
        this.actions = actions;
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

    /**
     * This overload reports the error without calling super, unlike the other three.
     */
    @Override
    public void onFailure(Throwable error, String observer) {
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONArray content) {
        super.onFailure(error, content);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONObject content) {
        super.onFailure(error, content);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
            // An error body leaves the callback uncalled; if that body has no msg, the exception
            // is printed and nothing is shown.
            if (response.has("err_code")) {
                String msg = response.get("msg").toString();
                ViewUtil.showToast(msg, context);
            } else {
                // onComplete runs only on this path, after the toast, so the caller learns only of
                // successes.
                ViewUtil.showToast("发送评论成功", context);
                callback.onComplete();
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
    }
}
