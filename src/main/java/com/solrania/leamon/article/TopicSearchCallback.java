package com.solrania.leamon.article;

import android.content.Context;
import android.content.Intent;

import com.b.a.a.i;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Search replies come in either shape. A JSONArray is broadcast under "topicsearch". A JSONObject
 * goes out under "topicsearchno" with a separate action.
 */
class TopicSearchCallback extends i {

    private final Context context;

    TopicSearchCallback(Context context) {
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
            Intent intent = new Intent("com.solrania.action.get_search_topic");
            intent.putExtra("topicsearch", arg0.toString());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(JSONObject arg0) {
        super.a(arg0);
        // The JSONObject is forwarded without checking err_code. A server error reply reaches
        // receivers through this same "_no" broadcast.
        try {
            Intent intentNo = new Intent("com.solrania.action.get_search_topic_no");
            intentNo.putExtra("topicsearchno", arg0.toString());
            context.sendBroadcast(intentNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
