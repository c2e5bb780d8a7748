package com.solrania.leamon.data.weight;

import android.content.Context;
import android.content.Intent;

import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class FriendDataShowHandler extends com.b.a.a.i {

    final LemonServer api;
    private final Context context;
    private final FriendInfo friend;


    FriendDataShowHandler(LemonServer lemonServer, Context context, FriendInfo user) {
        this.api = lemonServer;
        this.context = context;
        this.friend = user;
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
    public void a(JSONArray array) {
        super.a(array);
        try {
            api.weightStore.deleteSentRecords(context, friend.uid, 0);
            api.weightStore.importFriendRecords(context, friend, array);
            Intent intent = new Intent("com.solrania.action.get_weight");
            intent.putExtra("sucess", 1);
            context.sendBroadcast(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void a(JSONObject json) {
        super.a(json);
    }

}
