package com.solrania.leamon.article;

import android.content.Context;

import com.b.a.a.i;
import com.solrania.leamon.callback.BaseCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the reply to sending a comment. The callback runs only on success; every error path just
 * shows the error.
 */
class SendCommentHandler extends i {
    final APIS actions;
    private final Context context;
    private final BaseCallback callback;

    SendCommentHandler(APIS actions, Context context, BaseCallback callback) {
        this.actions = actions;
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
            if (response.has("err_code")) {
                String msg = response.get("msg").toString();
                ViewUtil.showToast(msg, context);
            } else {
                // The toast comes before onComplete, so the user sees confirmation even if the
                // callback then refreshes the screen.
                ViewUtil.showToast("发送评论成功", context);
                callback.onComplete();
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
    }
}
