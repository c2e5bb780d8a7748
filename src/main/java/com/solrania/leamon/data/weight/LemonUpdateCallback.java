package com.solrania.leamon.data.weight;

import android.content.Context;
import android.content.Intent;

import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every failure overload shows the error and broadcasts the lemon2 fail action; a reply with
 * err_code broadcasts it too. Only the JSONObject overload below broadcasts success.
 */
class LemonUpdateCallback extends com.loopj.android.http.JsonHttpResponseHandler
{

    final LemonServer uploader;
    private final Context context;
    private final FriendInfo friend;
    private final String json;

    LemonUpdateCallback(LemonServer server, Context context, FriendInfo friend, String json)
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
        ViewUtil.handleError(throwable, context);
        Intent intent = new Intent("com.solrania.action.update_weight_by_lemon2_fail");
        context.sendBroadcast(intent);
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
        ViewUtil.handleError(throwable, context);
        Intent intent = new Intent("com.solrania.action.update_weight_by_lemon2_fail");
        context.sendBroadcast(intent);
    }

    @Override
    public void onSuccess(JSONObject jsonobject)
    {
        super.onSuccess(jsonobject);
        // A reply with err_code is the server's refusal: the records stay unsent.
        if (jsonobject.has("err_code"))
        {
            Intent intent = new Intent("com.solrania.action.update_weight_by_lemon2_fail");
            context.sendBroadcast(intent);
            return;
        }
        // Records are marked before the broadcast, so receivers already see them as sent. This
        // uses userId with type 0.
        uploader.weightStore.markRecordsSent(context, friend.userId, 0);
        Intent intent = new Intent("com.solrania.action.update_weight_by_lemon2");
        // Receivers get the request JSON that was sent, not the server reply.
        intent.putExtra("json", json);
        context.sendBroadcast(intent);
    }
}
