/*
 * Handles the reply to uploadFriendWeightData. Every JSON-object reply counts as success here. It
 * marks the friend's records as sent with flag 0, then broadcasts update_weight with the uploaded
 * JSON string. Failure variants only pass the error to ViewUtil.handleError, so no broadcast is
 * sent and the records keep their state.
 */
package com.solrania.leamon.data.weight;

import android.content.Context;
import android.content.Intent;

import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class UploadFriendWeightHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    final LemonServer api;
    private final Context context;
    private final FriendInfo friend;
    /**
     * The request body kept for the broadcast. onSuccess's parameter has the same name, so it must
     * be read as this.json.
     */
    private final String json;

    UploadFriendWeightHandler(LemonServer lemonServer, Context context, FriendInfo friend, String json) {
        this.api = lemonServer;
        this.context = context;
        this.friend = friend;
        this.json = json;
    }

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        ViewUtil.handleError(error, context);

    }

    @Override
    public void onFailure(Throwable error, String content) {
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONArray content) {
        super.onFailure(error, content);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONObject content) {
        super.onFailure(error, content);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onSuccess(JSONObject json) {
        super.onSuccess(json);
        // Marks records sent before broadcasting, so receivers that read the store see them
        // flagged. The 0 matches the flag FriendDataShowHandler clears with.
        api.weightStore.markRecordsSent(context, friend.userId, 0);
        Intent intent = new Intent("com.solrania.action.update_weight");
        intent.putExtra("json", this.json);
        context.sendBroadcast(intent);
    }
}
