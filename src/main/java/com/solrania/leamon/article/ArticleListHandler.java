package com.solrania.leamon.article;

import android.content.Context;

import com.b.a.a.i;
import com.solrania.leamon.callback.NamedCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles list requests. An array reply is treated as the data, and an object reply is checked for
 * an error code.
 */
class ArticleListHandler extends i {
    final APIS actions;
    private final NamedCallback jsonCallback;
    private final Context context;

    ArticleListHandler(APIS actions, NamedCallback callback, Context context) {
        this.actions = actions;
        this.jsonCallback = callback;
        this.context = context;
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
    public void a(JSONArray response) {
        super.a(response);
        // The array is passed on as JSON text, so the callback must parse it again.
        jsonCallback.onResult(response.toString());
    }

    @Override
    public void a(JSONObject response) {
        super.a(response);
        try {
            // An object reply without "err_code" triggers neither onResult nor onError.
            if (response.has("err_code")) {
                String errorCode = response.getString("err_code");
                jsonCallback.onError(errorCode);
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
    }
}
