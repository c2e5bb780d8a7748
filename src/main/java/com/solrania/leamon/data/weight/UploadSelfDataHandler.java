package com.solrania.leamon.data.weight;

import android.content.Context;
import android.content.Intent;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class UploadSelfDataHandler extends com.b.a.a.i {

    final LemonServer api;
    private final Context context;
    private final String json;

    UploadSelfDataHandler(LemonServer lemonServer, Context context, String json) {
        this.api = lemonServer;
        this.context = context;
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
        error.printStackTrace();
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(JSONObject json) {
        super.a(json);
        try {
            if (json.has("err_code")) {
                Object resulttext = json.get("msg");
                ViewUtil.showMessage(resulttext.toString(), context);
            } else if(json.getString(
                    "msg").equals("updata-sucess")) {
                WeightDataHelper.markSynced(context, MyApplication.currentFriend.sid, 1);
                Intent intent = new Intent("com.solrania.action.update_weight");
                intent.putExtra("json", this.json);
                context.sendBroadcast(intent);
            }
        } catch (Exception ex) {
            // Nothing to do
        }
    }
}
