/*
 * Handles the reply to deleting an ExerciseRecord. Every failure overload, an err_code reply and
 * any exception send "com.solrania.action.delete_article_fail" through
 * LemonApi.sendActionBroadcast. An object reply without err_code shows a fixed toast and
 * broadcasts a finish action carrying the article's id. A JSON array reply has no override here
 * and causes no broadcast.
 */
package com.solrania.leamon.article;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class DeleteArticleCallback extends JsonHttpResponseHandler {

    private final LemonApi api;
    private final Context context;
    /**
     * Only its id is read, to tell receivers which article went away.
     */
    private final ExerciseRecord article;

    DeleteArticleCallback(LemonApi api, Context context, ExerciseRecord article) {
        this.api = api;
        this.context = context;
        this.article = article;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        api.sendActionBroadcast(context, "com.solrania.action.delete_article_fail");
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        api.sendActionBroadcast(context, "com.solrania.action.delete_article_fail");
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONArray response) {
        super.onFailure(error, response);
        api.sendActionBroadcast(context, "com.solrania.action.delete_article_fail");
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONObject response) {
        super.onFailure(error, response);
        api.sendActionBroadcast(context, "com.solrania.action.delete_article_fail");
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onSuccess(JSONObject backInfo) {
        super.onSuccess(backInfo);
        try {

            // An err_code reply shows msg before the fail broadcast. If msg is absent, the catch
            // still sends the fail broadcast, but no toast appears.
            if (backInfo.has("err_code")) {
                String msg = backInfo.get("msg").toString();
                ViewUtil.showToast(msg, context);
                api.sendActionBroadcast(context, "com.solrania.action.delete_article_fail");
            } else {
                ViewUtil.showToast("删除帖子成功", context);
                // The action is spelled "delete_article_finsh" exactly, and a receiver must
                // register that same string. The "id" extra takes the type of article.id, so it
                // must be read back with the matching getter.
                Intent intent = new Intent("com.solrania.action.delete_article_finsh");
                intent.putExtra("id", article.id);
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            api.sendActionBroadcast(context, "com.solrania.action.delete_article_fail");
            e.printStackTrace();
        }
    }
}
