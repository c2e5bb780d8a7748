package com.solrania.leamon.article;

import android.content.Context;

import com.b.a.a.i;
import com.solrania.leamon.callback.SizeCallback;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.util.ViewUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the reply for a single article in a list. On success the listener is told which article
 * it was by looking up the given position.
 */
class ArticleItemHandler extends i {
    final APIS actions;
    private final Context context;
    private final SizeCallback listener;
    private final List articles;
    private final int position;
    private final int loadingState;

    ArticleItemHandler(APIS actions, Context context, SizeCallback listener, List articles, int selected, int loadingState) {
        this.actions = actions;
        this.context = context;
        this.listener = listener;
        this.articles = articles;
        this.position = selected;
        this.loadingState = loadingState;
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
    public void a(Throwable error, String observer) {
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(Throwable error, JSONArray content) {
        super.a(error, content);
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(Throwable error, JSONObject content) {
        super.a(error, content);
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(JSONObject response) {
        super.a(response);
        try {
            // Server errors are shown to the user with their "msg" text, and the listener is not
            // called.
            if (response.has("err_code")) {
                String msg = response.get("msg").toString();
                ViewUtil.showToast(msg, context);
            } else {
                // The position must still point at the same ExerciseRecord in the list. If the
                // list changed meanwhile, the wrong id is reported, or the lookup throws and is
                // only logged.
                listener.onLoaded(((ExerciseRecord) articles.get(position)).id, loadingState);
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
    }
}
