package com.solrania.leamon.article;

import android.content.Context;

import com.b.a.a.i;
import com.solrania.leamon.callback.SizeCallback;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports deletion of an article to SizeCallback.onDeleted by id. The error overloads only show
 * the error, so the callback is never called on failure.
 */
class ArticleRemoveCallback extends i {
    private final Context context;
    private final SizeCallback callback;
    private final ExerciseRecord article;

    ArticleRemoveCallback(Context context, SizeCallback callback, ExerciseRecord article) {
        this.context = context;
        this.callback = callback;
        this.article = article;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(Throwable error) {
        super.a(error);
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(Throwable error, String content) {
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(Throwable error, JSONArray response) {
        super.a(error, response);
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(Throwable error, JSONObject response) {
        super.a(error, response);
        ViewUtil.showError(error, context);

    }

    @Override
    public void a(JSONArray arg0) {
        super.a(arg0);
    }

    @Override
    public void a(JSONObject backInfo) {
        super.a(backInfo);
        try {

            if (backInfo.has("err_code")) {
                String msg = backInfo.get("msg").toString();
                ViewUtil.showToast(msg, context);
            } else {
                // The second argument is always 0, and no toast is shown on success. An err_code
                // reply shows the server msg and skips the callback.
                callback.onDeleted(article.id, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
