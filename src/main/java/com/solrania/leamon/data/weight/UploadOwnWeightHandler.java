/*
 * Handles the reply to uploadOwnWeightData and reports the result with one of two broadcasts.
 * Every failure variant calls ViewUtil.handleError and sends update_weight_by_lemon2_fail. A
 * JSON-object reply containing err_code sends the same fail broadcast. Otherwise the user's
 * records are marked sent with flag 0 and update_weight_by_lemon2 is sent.
 */
package com.solrania.leamon.data.weight;

import android.content.Context;
import android.content.Intent;

import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class UploadOwnWeightHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    final LemonServer api;
    private final Context context;
    /**
     * The profile given to uploadOwnWeightData; its id picks the records to mark.
     */
    private final UserProfile user;


    UploadOwnWeightHandler(LemonServer lemonServer, Context context, UserProfile user) {
        this.api = lemonServer;
        this.context = context;
        this.user = user;
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        ViewUtil.handleError(error, context);
        Intent intent = new Intent(
                "com.solrania.action.update_weight_by_lemon2_fail");
        context.sendBroadcast(intent);
    }

    /**
     * The only failure variant that does not call the base class, though it still reports and
     * broadcasts like the others.
     */
    @Override
    public void onFailure(Throwable error, String content) {
        ViewUtil.handleError(error, context);
        Intent intent = new Intent(
                "com.solrania.action.update_weight_by_lemon2_fail");
        context.sendBroadcast(intent);
    }

    @Override
    public void onFailure(Throwable error, JSONArray content) {
        super.onFailure(error, content);
        ViewUtil.handleError(error, context);
        Intent intent = new Intent(
                "com.solrania.action.update_weight_by_lemon2_fail");
        context.sendBroadcast(intent);
    }

    @Override
    public void onFailure(Throwable error, JSONObject content) {
        super.onFailure(error, content);
        ViewUtil.handleError(error, context);
        Intent intent = new Intent(
                "com.solrania.action.update_weight_by_lemon2_fail");
        context.sendBroadcast(intent);
    }

    @Override
    public void onSuccess(JSONObject json) {
        super.onSuccess(json);
        // A reply with err_code is the server's refusal: the records stay unsent.
        if (json.has("err_code")) {
            Intent intent = new Intent(
                    "com.solrania.action.update_weight_by_lemon2_fail");
            context.sendBroadcast(intent);
            return;
        }
        // Runs before the success broadcast, so receivers that reload from the store find the
        // records already marked sent.
        api.weightStore.markRecordsSent(context,
                user.id, 0);
        Intent intent = new Intent(
                "com.solrania.action.update_weight_by_lemon2");
        context.sendBroadcast(intent);
    }

}
