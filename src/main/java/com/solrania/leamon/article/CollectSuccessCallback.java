package com.solrania.leamon.article;

import android.content.Context;

import com.b.a.a.i;
import com.solrania.leamon.callback.ValueCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the result of collecting an article as a toast. On success it also calls
 * ValueCallback.onUpdated. The error overloads only show the error.
 */
class CollectSuccessCallback extends i {

    private final Context context;
    private final ValueCallback callback;

    CollectSuccessCallback(Context context, ValueCallback callback) {
        this.context = context;
        this.callback = callback;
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
                // The toast reads "collected successfully". onUpdated runs after it, and only when
                // no err_code is present. A missing msg on an error reply is only logged.
                ViewUtil.showToast("收藏成功", context);
                callback.onUpdated();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
