/*
 * Handles the reply to removing a praise from an ExerciseRecord. An object reply without err_code
 * reports the article's id through SizeCallback.onUnpraised. One with err_code shows the server's
 * msg as a toast, and transport or parse failures go only to ViewUtil.handleError.
 */
package com.solrania.leamon.article;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.SizeCallback;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports a removed praise of an article to SizeCallback.onUnpraised by id. The error overloads only show
 * the error, so the callback is never called on failure.
 */
class ArticleRemoveCallback extends JsonHttpResponseHandler {
    private final Context context;
    private final SizeCallback callback;
    /**
     * Only its id is read, and only after a successful reply.
     */
    private final ExerciseRecord article;

    ArticleRemoveCallback(Context context, SizeCallback callback, ExerciseRecord article) {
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

            // err_code counts by presence alone. If msg is absent, the exception is only printed,
            // so neither a toast nor onUnpraised happens.
            if (backInfo.has("err_code")) {
                String msg = backInfo.get("msg").toString();
                ViewUtil.showToast(msg, context);
            } else {
                // The second argument is a literal 0 here; no number is read from the reply.
                callback.onUnpraised(article.id, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
