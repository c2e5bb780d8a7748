/*
 * Handles the JSON reply tied to one article in a list. Failures go to ViewUtil.handleError. A
 * body carrying err_code has its msg shown as a toast. Any other object calls onPraised on the
 * SizeCallback with that article's id and the loading state given at construction. The list and
 * index are captured when the handler is made, so the list must still hold the article at that
 * index when the reply arrives.
 */
package com.solrania.leamon.article;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.SizeCallback;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.util.ViewUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ArticleItemHandler extends JsonHttpResponseHandler {
    final LemonApi actions;
    private final Context context;
    private final SizeCallback listener;
    private final List articles;
    private final int position;
    private final int loadingState;

    ArticleItemHandler(LemonApi actions, Context context, SizeCallback listener, List articles, int selected, int loadingState) {
        this.actions = actions;
        this.context = context;
        this.listener = listener;
        this.articles = articles;
        this.position = selected;
        this.loadingState = loadingState;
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
     * Unlike the other failure overloads, this one does not call super before reporting the error.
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
            // An err_code body counts as a failure: the message is shown and the listener is not
            // called.
            if (response.has("err_code")) {
                String msg = response.get("msg").toString();
                ViewUtil.showToast(msg, context);
            } else {
                // If msg is absent or position is now out of range, the exception is printed by
                // the catch below and no callback runs.
                listener.onPraised(((ExerciseRecord) articles.get(position)).id, loadingState);
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
    }
}
