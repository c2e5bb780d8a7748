package com.solrania.leamon.article;

import android.content.Context;
import android.content.Intent;

import com.b.a.a.i;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Forwards the hot-topic list as JSON text in the "topichot" extra of a get_topic_hot broadcast.
 * Only a JSONArray is forwarded; a JSONObject goes to super and is otherwise ignored.
 */
class TopicHotCallback extends i {

    private final Context context;

    TopicHotCallback(Context context) {
        this.context = context;
    }

    @Override
    public void a() {
        super.a();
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
    public void a(Throwable error, JSONArray response) {
        super.a(error, response);
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(Throwable error, JSONObject response) {
        super.a(error, response);
        ViewUtil.showError(error, context);
    }

    @Override
    public void a(JSONArray arg0) {
        super.a(arg0);
        try {
            Intent intent = new Intent("com.solrania.action.get_topic_hot");
            intent.putExtra("topichot", arg0.toString());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(JSONObject arg0) {
        super.a(arg0);
    }
}
