/*
 * Turns the reply to an all-articles request into app broadcasts. Every failure overload, and any
 * object reply that carries err_code, sends "com.solrania.action.get_all_article_fail" through
 * LemonApi.sendLoadingBroadcast with the loadingState fixed at construction. The failure overloads
 * also pass the error to ViewUtil.handleError. An object reply without err_code is forwarded
 * whole, as a JSON string, on "com.solrania.action.get_all_article", so receivers do the parsing.
 */
package com.solrania.leamon.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AllArticlesCallback extends JsonHttpResponseHandler {

    private final LemonApi api;
    private final Context context;
    /**
     * Echoed unchanged in both the success and the fail broadcasts, so a receiver can match the
     * reply to the load that asked for it; this class never branches on it.
     */
    private final int loadingState;

    AllArticlesCallback(LemonApi api, Context context, int loadingState) {
        this.api = api;
        this.context = context;
        this.loadingState = loadingState;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        api.sendLoadingBroadcast(context, "com.solrania.action.get_all_article_fail", loadingState);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        api.sendLoadingBroadcast(context, "com.solrania.action.get_all_article_fail", loadingState);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONArray response) {
        super.onFailure(error, response);
        api.sendLoadingBroadcast(context, "com.solrania.action.get_all_article_fail", loadingState);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONObject response) {
        super.onFailure(error, response);
        api.sendLoadingBroadcast(context, "com.solrania.action.get_all_article_fail", loadingState);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onSuccess(JSONArray arg0) {
        super.onSuccess(arg0);
    }

    @Override
    public void onSuccess(JSONObject backInfo) {
        super.onSuccess(backInfo);
        try {

            // Only the presence of err_code is tested, so any value, even 0, marks an error reply.
            // A missing msg throws JSONException, which the catch turns into the same fail
            // broadcast.
            if (backInfo.has("err_code")) {
                String msg = backInfo.get("msg").toString();
                api.sendLoadingBroadcast(context, "com.solrania.action.get_all_article_fail", loadingState);
            } else {
                Intent intent = new Intent("com.solrania.action.get_all_article");
                // setPackage restricts delivery to receivers inside this app's own package.
                intent.setPackage(context.getPackageName());
                Bundle bundle = new Bundle();
                bundle.putString("json", backInfo.toString());
                bundle.putInt("loadingState", loadingState);
                intent.putExtra("bundle", bundle);
                context.sendBroadcast(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            api.sendLoadingBroadcast(context, "com.solrania.action.get_all_article_fail", loadingState);
        }
    }
}
