/*
 * Handles the reply to removing an ExerciseRecord from the collection. An object reply without
 * err_code shows a fixed toast and then passes the article's id to ValueCallback.onRemoved, and an
 * err_code reply shows the server msg. Each failure overload only shows the error, so the listener
 * is told nothing on failure.
 */
package com.solrania.leamon.article;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.ValueCallback;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class RemoveCollectionCallback extends JsonHttpResponseHandler {

    private final Context context;
    private final ValueCallback callback;
    /**
     * Only its id is used, on success.
     */
    private final ExerciseRecord article;

    RemoveCollectionCallback(Context context, ValueCallback callback, ExerciseRecord article) {
        this.context = context;
        this.callback = callback;
        this.article = article;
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
            // Presence of err_code alone marks an error. A missing msg is printed by the catch,
            // and the user sees nothing.
            if (backInfo.has("err_code")) {
                String msg = backInfo.get("msg").toString();
                ViewUtil.showToast(msg, context);

            } else {
                // The toast comes first, so it still shows if onRemoved throws; that exception is
                // only printed.
                ViewUtil.showToast("移除收藏成功", context);
                callback.onRemoved(article.id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
