package com.solrania.leamon.article;

import android.content.Context;

import com.b.a.a.i;
import com.solrania.leamon.callback.BaseCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts text. On success it hands back the exact text given at construction via onText. Every
 * failure path calls onEnd instead.
 */
class PostTextCallback extends i {

    private final Context context;
    private final BaseCallback callback;
    private final String textContent;

    PostTextCallback(Context context, BaseCallback callback, String content) {
        this.context = context;
        this.callback = callback;
        textContent = content;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(Throwable error) {
        super.a(error);
        callback.onEnd();
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(Throwable error, String content) {
        callback.onEnd();
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(Throwable error, JSONArray response) {
        super.a(error, response);
        callback.onEnd();
        ViewUtil.showError(error, context);

    }

    @Override
    public void a(Throwable error, JSONObject response) {
        super.a(error, response);
        callback.onEnd();
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(JSONArray arg0) {
        super.a(arg0);
    }

    @Override
    public void a(JSONObject arg0) {
        super.a(arg0);
        try {
            // The server msg is shown, then onEnd runs. If msg is missing, get throws first and
            // the catch calls onEnd, so onEnd runs once either way.
            if (arg0.has("err_code")) {
                String msg = arg0.get("msg").toString();
                ViewUtil.showToast(msg, context);
                callback.onEnd();
            } else {
                // On success, onText is called and onEnd is not.
                callback.onText(textContent);

            }

        } catch (Exception e) {
            e.printStackTrace();
            callback.onEnd();
        }
    }
}
