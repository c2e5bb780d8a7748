/*
 * Handles the reply to praising an ExerciseRecord. An object reply without err_code reports the
 * article's id through SizeCallback.onPraised, and an err_code reply shows its msg as a toast.
 * Every failure overload passes the error to ViewUtil.handleError without calling the listener.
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
 * Reports a successful article praise to SizeCallback.onPraised with the article's id. Its
 * onFailure(Throwable, String) override calls super before showing the error.
 */
class ArticleUpdateCallback extends JsonHttpResponseHandler {
    private final Context context;
    private final SizeCallback callback;
    /**
     * Kept only to supply its id to onPraised.
     */
    private final ExerciseRecord article;

    ArticleUpdateCallback(Context context, SizeCallback callback, ExerciseRecord article) {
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
        super.onFailure(error, content);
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
            // Any err_code, whatever its value, takes this branch. A missing msg throws, and the
            // catch only prints it, so no toast and no callback follow.
            if (backInfo.has("err_code")) {
                String msg = backInfo.get("msg").toString();
                ViewUtil.showToast(msg, context);
            } else {
                // The count argument is fixed at 0 rather than taken from the reply.
                callback.onPraised(article.id, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
