/*
 * Handles the reply to fetchOwnWeight, the weight-data show request for a FriendInfo's userId.
 * Each failure variant passes the error to ViewUtil.handleError. A JSON-array reply replaces the
 * stored sent records for that userId with the downloaded ones. Then a get_weight broadcast
 * reports 1 or 0 in its "sucess" extra. A JSON-object reply does nothing beyond the base class.
 */
package com.solrania.leamon.data.weight;

import android.content.Context;
import android.content.Intent;

import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class FriendDataShowHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    /**
     * Used only to reach the weightStore that LemonServer shares with its other handlers.
     */
    final LemonServer api;
    private final Context context;
    private final FriendInfo friend;


    FriendDataShowHandler(LemonServer lemonServer, Context context, FriendInfo user) {
        this.api = lemonServer;
        this.context = context;
        this.friend = user;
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
    public void onSuccess(JSONArray array) {
        super.onSuccess(array);
        try {
            // Deleting before importing keeps a repeated fetch from stacking duplicates. The 0 is
            // the same flag UploadFriendWeightHandler passes to markRecordsSent for this userId.
            api.weightStore.deleteSentRecords(context, friend.userId, 0);
            api.weightStore.importFriendRecords(context, friend, array);
            // Receivers match on this action and on the key spelled "sucess"; both must stay
            // exactly as written.
            Intent intent = new Intent("com.solrania.action.get_weight");
            intent.putExtra("sucess", 1);
            context.sendBroadcast(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            // The sent records may be cleared already: the screen shows what is stored.
            Intent intent = new Intent("com.solrania.action.get_weight");
            intent.putExtra("sucess", 0);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        super.onSuccess(json);
    }

}
