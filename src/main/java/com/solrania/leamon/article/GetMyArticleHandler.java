package com.solrania.leamon.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.b.a.a.i;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relays the outcome of a my-article request as app-wide broadcasts. Every path that ends in
 * failure sends the "get_my_article_fail" action, and loadingState goes back unchanged so
 * receivers can tell which load it answers.
 */
class GetMyArticleHandler extends i {
    private final int loadingState;
    private final Context context;
    final APIS actions;

    GetMyArticleHandler(APIS actions, Context context, int loadingState) {
        this.actions = actions;
        this.context = context;
        this.loadingState = loadingState;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(Throwable error) {
        super.a(error);
        actions.sendLoadingBroadcast(context, "com.solrania.action.get_my_article_fail", this.loadingState);
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(Throwable error, String observer) {
        actions.sendLoadingBroadcast(context, "com.solrania.action.get_my_article_fail", this.loadingState);
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(Throwable error, JSONArray content) {
        super.a(error, content);
        actions.sendLoadingBroadcast(context, "com.solrania.action.get_my_article_fail", this.loadingState);
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(Throwable error, JSONObject content) {
        super.a(error, content);
        actions.sendLoadingBroadcast(context, "com.solrania.action.get_my_article_fail", this.loadingState);
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(JSONObject response) {
        super.a(response);
        try {

            // A reply carrying "err_code" is a server-side failure. It gets the fail broadcast and
            // no error message is shown.
            if (response.has("err_code")) {
                response.get("msg").toString();
                actions.sendLoadingBroadcast(context, "com.solrania.action.get_my_article_fail", this.loadingState);
            } else {
                // Receivers must read the nested "bundle" extra. Inside it, "json" holds the whole
                // reply as text and "loadingState" holds the value passed in.
                Intent intent = new Intent("com.solrania.action.get_my_article");
                Bundle bundle = new Bundle();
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
