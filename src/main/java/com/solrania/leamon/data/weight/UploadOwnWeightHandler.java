package com.solrania.leamon.data.weight;

import android.content.Context;
import android.content.Intent;

import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class UploadOwnWeightHandler extends com.b.a.a.i {

    final LemonServer api;
    private final Context context;
    private final UserProfile user;


    UploadOwnWeightHandler(LemonServer lemonServer, Context context, UserProfile user) {
        this.api = lemonServer;
        this.context = context;
        this.user = user;
    }

    @Override
    public void a(Throwable error) {
        super.a(error);
        ViewUtil.showError(error, context);
        Intent intent = new Intent(
                "com.solrania.action.update_weight_by_lemon2_fail");
        context.sendBroadcast(intent);
    }

    @Override
    public void a(Throwable error, String content) {
        ViewUtil.showError(error, context);
        Intent intent = new Intent(
                "com.solrania.action.update_weight_by_lemon2_fail");
        context.sendBroadcast(intent);
    }

    @Override
    public void a(Throwable error, JSONArray content) {
        super.a(error, content);
        ViewUtil.showError(error, context);
        Intent intent = new Intent(
                "com.solrania.action.update_weight_by_lemon2_fail");
        context.sendBroadcast(intent);
    }

    @Override
    public void a(Throwable error, JSONObject content) {
        super.a(error, content);
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(JSONObject json) {
        super.a(json);
        api.weightStore.markRecordsSent(context,
                user.id, 0);
        Intent intent = new Intent(
                "com.solrania.action.update_weight_by_lemon2");
        context.sendBroadcast(intent);
    }

}
