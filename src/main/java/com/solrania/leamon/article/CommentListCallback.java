/*
 * Relays a comment-list reply to a BaseCallback. An object reply without err_code goes to onResult
 * with the requestType fixed at construction and the reply as a string. Every failure overload, an
 * err_code reply and any exception end in onFinish instead. No onSuccess(JSONArray) override
 * exists here, so an array reply reaches neither method.
 */
package com.solrania.leamon.article;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.BaseCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentListCallback extends JsonHttpResponseHandler {

    /**
     * Read only to pick the toast for an err_code reply.
     */
    private final int loadingState;
    private final Context context;
    private final BaseCallback callback;
    private final int requestType;

    CommentListCallback(int loadingState, Context context, BaseCallback callback, int requestType) {
        this.loadingState = loadingState;
        this.context = context;
        this.callback = callback;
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
        callback.onFinish();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        callback.onFinish();
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONArray response) {
        super.onFailure(error, response);
        ViewUtil.handleError(error, context);
        callback.onFinish();

    }

    @Override
    public void onFailure(Throwable error, JSONObject response) {
        super.onFailure(error, response);
        ViewUtil.handleError(error, context);
        callback.onFinish();
    }


    @Override
    public void onSuccess(JSONObject backInfo) {
        super.onSuccess(backInfo);
        try {
            if (backInfo.has("err_code")) {
                String msg = backInfo.get("msg").toString();
                // With err_code, 0 shows the server msg, any positive value shows a fixed toast in
                // its place, and a negative value shows nothing. For example, loadingState 2 gives
                // the fixed toast, then onFinish.
                if (loadingState == 0) {
                    ViewUtil.showToast(msg, context);
                } else if (loadingState > 0) {
                    ViewUtil.showToast("没有更多评论", context);
                }
                callback.onFinish();
            } else {
                // onFinish is not called on this path.
                callback.onResult(requestType, backInfo.toString());

            }

        } catch (Exception e) {
            e.printStackTrace();
            callback.onFinish();
        }
    }
}
