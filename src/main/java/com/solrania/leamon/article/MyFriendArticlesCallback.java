/*
 * Turns the reply to a friends' articles request into broadcasts. Every failure overload, an
 * err_code object reply and any exception send "com.solrania.action.get_my_friend_article_fail"
 * through LemonApi.sendLoadingBroadcast with the loadingState fixed at construction. The failure
 * overloads also show the error. An object reply without err_code goes out whole as a JSON string
 * under "json" on "com.solrania.action.get_my_friend_article". With no onSuccess(JSONArray)
 * override, an array reply gets no broadcast.
 */
package com.solrania.leamon.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class MyFriendArticlesCallback extends JsonHttpResponseHandler {

    private final LemonApi api;
    private final Context context;
    /**
     * Echoed in success and fail broadcasts alike, so a receiver can match the reply to its load;
     * nothing here branches on it.
     */
    private final int loadingState;

    MyFriendArticlesCallback(LemonApi api, Context context, int loadingState) {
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
        api.sendLoadingBroadcast(context, "com.solrania.action.get_my_friend_article_fail", loadingState);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        api.sendLoadingBroadcast(context, "com.solrania.action.get_my_friend_article_fail", loadingState);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONArray response) {
        super.onFailure(error, response);
        api.sendLoadingBroadcast(context, "com.solrania.action.get_my_friend_article_fail", loadingState);
        ViewUtil.handleError(error, context);
    }


    @Override
    public void onFailure(Throwable error, JSONObject response) {
        super.onFailure(error, response);
        api.sendLoadingBroadcast(context, "com.solrania.action.get_my_friend_article_fail", loadingState);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onSuccess(JSONObject backInfo) {
        super.onSuccess(backInfo);
        try {
            // Presence of err_code alone decides. msg is still read, and a missing one throws into
            // the catch.
            if (backInfo.has("err_code")) {
                String msg = backInfo.get("msg").toString();
                api.sendLoadingBroadcast(context, "com.solrania.action.get_my_friend_article_fail", loadingState);
            } else {
                Intent intent = new Intent("com.solrania.action.get_my_friend_article");
                // Delivery is limited to receivers in this app's package.
                intent.setPackage(context.getPackageName());
                Bundle bundle = new Bundle();
                bundle.putString("json", backInfo.toString());
                // The bundle nests under the "bundle" extra, so receivers read json and
                // loadingState from it, not from the intent directly.
                bundle.putInt("loadingState", loadingState);
                intent.putExtra("bundle", bundle);
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            // An exception here, such as a missing msg, is logged and sent out as a fail broadcast.
            e.printStackTrace();
            api.sendLoadingBroadcast(context, "com.solrania.action.get_my_friend_article_fail", loadingState);
        }

    }
}
