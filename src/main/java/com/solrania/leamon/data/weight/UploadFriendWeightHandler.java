package com.solrania.leamon.data.weight;

import android.content.Context;
import android.content.Intent;

import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class UploadFriendWeightHandler extends com.b.a.a.i {

    final LemonServer api;
    private final Context context;
    private final FriendInfo friend;
    private final String json;

    UploadFriendWeightHandler(LemonServer lemonServer, Context context, FriendInfo friend, String json) {
        this.api = lemonServer;
        this.context = context;
        this.friend = friend;
        this.json = json;
    }

    @Override
    public void a(Throwable error) {
        super.a(error);
        ViewUtil.showError(error, context);

    }

    @Override
    public void a(Throwable error, String content) {
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(Throwable error, JSONArray content) {
        super.a(error, content);
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(Throwable error, JSONObject content) {
        super.a(error, content);
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(JSONObject json) {
        super.a(json);
        api.weightStore.markRecordsSent(context, friend.uid, 0);
        Intent intent = new Intent("com.solrania.action.update_weight");
        intent.putExtra("json", this.json);
        context.sendBroadcast(intent);
    }
}
