package com.solrania.leamon.article;

import android.content.Context;

import com.b.a.a.i;
import com.solrania.leamon.callback.SizeCallback;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports a successful article update to SizeCallback.onUpdated with the article's id. Its
 * a(Throwable, String) override calls super before showing the error.
 */
class ArticleUpdateCallback extends i {
    private final Context context;
    private final SizeCallback callback;
    private final ExerciseRecord article;

    ArticleUpdateCallback(Context context, SizeCallback callback, ExerciseRecord article) {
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
        super.a(error, content);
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
                // The second argument is always 0 from this class. Nothing from the reply body
                // reaches the callback, and a null article is only logged.
                callback.onUpdated(article.id, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
