package com.solrania.leamon.article;

import android.content.Context;

import com.b.a.a.i;
import com.solrania.leamon.callback.ToggleListener;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reports a toggle result to a ToggleListener. On success it passes back the flag and requestType
 * given at construction, unchanged. The error overloads only show the error and never call the
 * listener.
 */
class ToggleCallback extends i {

    private final Context context;
    private final ToggleListener callback;
    private final boolean flag;
    private final int requestType;

    ToggleCallback(Context context, ToggleListener callback, boolean flag, int requestType) {
        this.context = context;
        this.callback = callback;
        this.flag = flag;
        this.requestType = requestType;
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
            // With err_code, only the server msg is shown and onToggle is skipped. A missing msg
            // throws and is only logged.
            if (backInfo.has("err_code")) {
                String msg = backInfo.get("msg").toString();
                ViewUtil.showToast(msg, context);

            } else {
                callback.onToggle(flag, requestType);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
