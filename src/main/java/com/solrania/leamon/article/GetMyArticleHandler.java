/*
 * Turns the reply to a request into app broadcasts. A success sends the JSON text and the loading
 * state under com.solrania.action.get_my_article. Every failure overload, and any object reply
 * with err_code, sends com.solrania.action.get_my_article_fail through
 * LemonApi.sendLoadingBroadcast with the same loading state. A receiver has to register for both
 * actions to learn how the load ended. The echoed loadingState lets it match the result to the
 * load it started.
 */
package com.solrania.leamon.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class GetMyArticleHandler extends JsonHttpResponseHandler {
    private final int loadingState;
    private final Context context;
    final LemonApi actions;

    GetMyArticleHandler(LemonApi actions, Context context, int loadingState) {
        this.actions = actions;
        this.context = context;
        this.loadingState = loadingState;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Each failure overload both broadcasts the failure and shows the error, so a waiting receiver
     * still gets an end signal when the transport fails.
     */
    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        actions.sendLoadingBroadcast(context, "com.solrania.action.get_my_article_fail", this.loadingState);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, String observer) {
        actions.sendLoadingBroadcast(context, "com.solrania.action.get_my_article_fail", this.loadingState);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONArray content) {
        super.onFailure(error, content);
        actions.sendLoadingBroadcast(context, "com.solrania.action.get_my_article_fail", this.loadingState);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONObject content) {
        super.onFailure(error, content);
        actions.sendLoadingBroadcast(context, "com.solrania.action.get_my_article_fail", this.loadingState);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {

            // On an err_code reply only the fail broadcast is sent; unlike the other handlers, no
            // message is shown.
            if (response.has("err_code")) {
                actions.sendLoadingBroadcast(context, "com.solrania.action.get_my_article_fail", this.loadingState);
            } else {
                Intent intent = new Intent("com.solrania.action.get_my_article");
                // setPackage limits delivery to receivers in this app's own package.
                intent.setPackage(context.getPackageName());
                Bundle bundle = new Bundle();
                // The JSON text and the loading state are nested in a Bundle stored under the
                // extra "bundle", so a receiver must unwrap it in that form.
                bundle.putString("json", response.toString());
                bundle.putInt("loadingState", loadingState);
                intent.putExtra("bundle", bundle);
                context.sendBroadcast(intent);
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
    }
}
