/*
 * Turns the friend-dynamic reply into broadcasts. Each failure overload sends
 * "com.solrania.action.get_friend_dynamic_fail" through LemonApi.sendActionBroadcast and shows the
 * error. An err_code reply is printed to standard output and sent as the same fail action. An
 * object reply without err_code goes out whole as a JSON string, with loadingState, on
 * "com.solrania.action.get_friend_dynamic".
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

class FriendDynamicCallback extends JsonHttpResponseHandler {

    private final LemonApi api;
    private final Context context;
    /**
     * Only the success bundle carries it; none of the fail broadcasts include it.
     */
    private final int loadingState;

    FriendDynamicCallback(LemonApi api, Context context, int loadingState) {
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
        ViewUtil.handleError(error, context);
        api.sendActionBroadcast(context, "com.solrania.action.get_friend_dynamic_fail");
    }

    @Override
    public void onFailure(Throwable error, String content) {
        ViewUtil.handleError(error, context);
        api.sendActionBroadcast(context, "com.solrania.action.get_friend_dynamic_fail");

    }


    @Override
    public void onFailure(Throwable error, JSONArray response) {
        super.onFailure(error, response);
        api.sendActionBroadcast(context, "com.solrania.action.get_friend_dynamic_fail");
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONObject response) {
        super.onFailure(error, response);
        api.sendActionBroadcast(context, "com.solrania.action.get_friend_dynamic_fail");
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onSuccess(JSONObject backInfo) {
        super.onSuccess(backInfo);
        try {

            if (backInfo.has("err_code")) {
                // getInt throws JSONException when err_code is neither a number nor a numeric
                // string, and the catch turns that into the same fail broadcast.
                int errCode = backInfo.getInt("err_code");
                System.out.println(backInfo.toString());
                api.sendActionBroadcast(context, "com.solrania.action.get_friend_dynamic_fail");
            } else {
                Intent intent = new Intent("com.solrania.action.get_friend_dynamic");
                // setPackage keeps the success broadcast inside this app's package.
                intent.setPackage(context.getPackageName());
                Bundle bundle = new Bundle();
                bundle.putString("json", backInfo.toString());
                bundle.putInt("loadingState", loadingState);
                intent.putExtra("bundle", bundle);
                context.sendBroadcast(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            api.sendActionBroadcast(context, "com.solrania.action.get_friend_dynamic_fail");
        }
    }
}
