/*
 * Turns the reply to a collection request into broadcasts. The failure overloads and the catch
 * send the fail action through LemonApi.sendActionBroadcast, which is not given loadingState. An
 * err_code reply instead builds its own fail intent carrying the server msg and loadingState. A
 * receiver of the fail action may therefore get intents of either form, depending on the path
 * taken.
 */
package com.solrania.leamon.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the collection reply into broadcasts. Success sends "com.solrania.action.get_collection" and
 * every failure sends "..._fail". The payload sits in a Bundle under the "bundle" extra.
 */
class CollectionCallback extends JsonHttpResponseHandler {

    /**
     * Used only for fail broadcasts from the failure overloads and the catch; the success and
     * err_code intents are sent directly through context.
     */
    private final LemonApi api;
    /**
     * Copied into the err_code and success bundles only; the broadcasts sent through api do not
     * receive it.
     */
    private final int loadingState;
    private final Context context;

    CollectionCallback(LemonApi api, int loadingState, Context context) {
        this.api = api;
        this.loadingState = loadingState;
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        api.sendActionBroadcast(context, "com.solrania.action.get_collection_fail");
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        api.sendActionBroadcast(context, "com.solrania.action.get_collection_fail");
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONArray response) {
        super.onFailure(error, response);
        api.sendActionBroadcast(context, "com.solrania.action.get_collection_fail");
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONObject response) {
        super.onFailure(error, response);
        api.sendActionBroadcast(context, "com.solrania.action.get_collection_fail");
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
            if (backInfo.has("err_code")) {
                String msg = backInfo.get("msg").toString();

                // Built here instead of through api, which lets the bundle carry the server msg
                // under "errResponse" alongside loadingState.
                Intent errIntent = new Intent("com.solrania.action.get_collection_fail");
                Bundle errBundle = new Bundle();
                errBundle.putString("errResponse", msg);
                errBundle.putInt("loadingState", loadingState);
                errIntent.putExtra("bundle", errBundle);
                context.sendBroadcast(errIntent);
            } else {
                Intent intent = new Intent("com.solrania.action.get_collection");
                intent.setPackage(context.getPackageName());
                Bundle bundle = new Bundle();
                bundle.putInt("loadingState", loadingState);
                // The whole reply object travels as a JSON string under "json", and receivers
                // parse it again.
                bundle.putString("json", backInfo.toString());
                intent.putExtra("bundle", bundle);
                context.sendBroadcast(intent);
            }

        } catch (Exception e) {
            // An exception here, such as a missing msg, is logged and sent out as a fail broadcast.
            e.printStackTrace();
            api.sendActionBroadcast(context, "com.solrania.action.get_collection_fail");
        }
    }
}
