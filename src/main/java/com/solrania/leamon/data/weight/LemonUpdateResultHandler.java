/*
 * Handles the server's reply to a weight upload and reports the outcome by broadcast. Each failure
 * overload passes the throwable to ViewUtil.handleError and sends the lemon2 fail action, while
 * onSuccess decides between success and failure from the reply's err_code and msg fields. On
 * success it marks the records of friend.friendId with type 1 as sent through
 * WeightDataHelper.markSynced, then broadcasts update_weight_by_lemon2 with the json captured at
 * construction, so receivers get the same text that was uploaded.
 */
package com.solrania.leamon.data.weight;

import android.content.Context;
import android.content.Intent;

import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class LemonUpdateResultHandler extends com.loopj.android.http.JsonHttpResponseHandler
{

    final LemonServer uploader;
    private final Context context;
    private final FriendInfo friend;
    private final String json;

    /**
     * Keeps the context, friend and uploaded json for when the asynchronous reply arrives; friend
     * must be non-null because onSuccess reads its friendId.
     */
    LemonUpdateResultHandler(LemonServer server, Context context, FriendInfo friend, String json)
    {
        super();
        uploader = server;
        this.context = context;
        this.friend = friend;
        this.json = json;
    }

    @Override
    public void onFailure(Throwable throwable)
    {
        super.onFailure(throwable);
        ViewUtil.handleError(throwable, context);
        Intent intent = new Intent("com.solrania.action.update_weight_by_lemon2_fail");
        context.sendBroadcast(intent);
    }

    @Override
    public void onFailure(Throwable throwable, String s)
    {
        // Unlike the other overloads, this one skips the superclass call and broadcasts before
        // showing the error.
        Intent intent = new Intent("com.solrania.action.update_weight_by_lemon2_fail");
        context.sendBroadcast(intent);
        ViewUtil.handleError(throwable, context);
    }

    @Override
    public void onFailure(Throwable throwable, JSONArray jsonarray)
    {
        super.onFailure(throwable, jsonarray);
        ViewUtil.handleError(throwable, context);
        Intent intent = new Intent("com.solrania.action.update_weight_by_lemon2_fail");
        context.sendBroadcast(intent);
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject jsonobject)
    {
        super.onFailure(throwable, jsonobject);
        throwable.printStackTrace();
        ViewUtil.handleError(throwable, context);
        Intent intent = new Intent("com.solrania.action.update_weight_by_lemon2_fail");
        context.sendBroadcast(intent);
    }

    @Override
    public void onSuccess(JSONObject jsonobject)
    {
        super.onSuccess(jsonobject);
        try
        {
            if(jsonobject.has("err_code"))
            {
                // If msg is missing, get throws before the toast or broadcast, and the catch below
                // sends the fail broadcast instead, so one fail broadcast goes out either way.
                ViewUtil.showToast(jsonobject.get("msg").toString(), context);
                Intent intent = new Intent("com.solrania.action.update_weight_by_lemon2_fail");
                context.sendBroadcast(intent);
            } else if(jsonobject.getString("msg").equals("updata-sucess"))
            {
                // Only the exact msg "updata-sucess" counts as success. Any other msg without
                // err_code sends the fail broadcast.
                WeightDataHelper.markSynced(context, friend.friendId, 1);
                Intent intent = new Intent("com.solrania.action.update_weight_by_lemon2");
                intent.putExtra("json", json);
                context.sendBroadcast(intent);
            } else
            {
                Intent intent = new Intent("com.solrania.action.update_weight_by_lemon2_fail");
                context.sendBroadcast(intent);
            }
        }
        catch (Exception exception)
        {
            // Also reached when a reply without err_code lacks msg, since getString throws then.
            Intent intent = new Intent("com.solrania.action.update_weight_by_lemon2_fail");
            context.sendBroadcast(intent);
        }
    }
}
