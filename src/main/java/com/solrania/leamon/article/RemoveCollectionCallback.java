package com.solrania.leamon.article;

import android.content.Context;

import com.b.a.a.i;
import com.solrania.leamon.callback.ValueCallback;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Removes an article from the collection. On success it reports the removed article's id to
 * ValueCallback.onRemoved.
 */
class RemoveCollectionCallback extends i {

    private final Context context;
    private final ValueCallback callback;
    private final ExerciseRecord article;

    RemoveCollectionCallback(Context context, ValueCallback callback, ExerciseRecord article) {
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
            // With err_code, only the server msg is shown and onRemoved is skipped. A missing msg
            // throws and is only logged.
            if (backInfo.has("err_code")) {
                String msg = backInfo.get("msg").toString();
                ViewUtil.showToast(msg, context);

            } else {
                ViewUtil.showToast("移除收藏成功", context);
                // article is read only on this path. A null article therefore fails after the
                // success toast has shown, and the catch just logs it.
                callback.onRemoved(article.id);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
