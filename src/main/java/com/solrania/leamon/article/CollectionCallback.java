package com.solrania.leamon.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.b.a.a.i;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the collection reply into broadcasts. Success sends "com.solrania.action.get_collection" and
 * every failure sends "..._fail". The payload sits in a Bundle under the "bundle" extra.
 */
class CollectionCallback extends i {

    private final ArticleApi api;
    private final int loadingState;
    private final Context context;

    CollectionCallback(ArticleApi api, int loadingState, Context context) {
        this.api = api;
        this.loadingState = loadingState;
        this.context = context;
    }

    @Override
    public void a() {
        super.a();
    }

    @Override
    public void a(Throwable error) {
        super.a(error);
        api.sendAction(context, "com.solrania.action.get_collection_fail");
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(Throwable error, String content) {
        api.sendAction(context, "com.solrania.action.get_collection_fail");
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(Throwable error, JSONArray response) {
        super.a(error, response);
        api.sendAction(context, "com.solrania.action.get_collection_fail");
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(Throwable error, JSONObject response) {
        super.a(error, response);
        api.sendAction(context, "com.solrania.action.get_collection_fail");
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
            // This fail intent carries a bundle with the server msg as "errResponse" plus the
            // loadingState. The error overloads send the same action through api.sendAction
            // instead.
            if (backInfo.has("err_code")) {
                String msg = backInfo.get("msg").toString();

                Intent errIntent = new Intent("com.solrania.action.get_collection_fail");
                Bundle errBundle = new Bundle();
                errBundle.putString("errResponse", msg);
                errBundle.putInt("loadingState", loadingState);
                errIntent.putExtra("bundle", errBundle);
                context.sendBroadcast(errIntent);
            } else {
                Intent intent = new Intent("com.solrania.action.get_collection");
                Bundle bundle = new Bundle();
                bundle.putInt("loadingState", loadingState);
                bundle.putString("json", backInfo.toString());
                intent.putExtra("bundle", bundle);
                context.sendBroadcast(intent);
            }

        } catch (Exception e) {
            // An exception here, such as a missing msg, is only logged, so no broadcast of either
            // kind goes out.
            e.printStackTrace();
        }
    }
}
