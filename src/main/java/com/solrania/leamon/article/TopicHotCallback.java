/*
 * Forwards a hot-topic list to the rest of the app: a top-level JSON array reply is broadcast as a
 * string under "topichot" on "com.solrania.action.get_topic_hot". Object replies and failures
 * produce no broadcast, so a receiver waiting on that action hears nothing in those cases.
 */
package com.solrania.leamon.article;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class TopicHotCallback extends JsonHttpResponseHandler {

    private final Context context;

    TopicHotCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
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
    public void onFailure(Throwable error, JSONArray response) {
        super.onFailure(error, response);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONObject response) {
        super.onFailure(error, response);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onSuccess(JSONArray arg0) {
        super.onSuccess(arg0);
        try {
            Intent intent = new Intent("com.solrania.action.get_topic_hot");
            // The array is sent as its JSON text, so receivers parse it again.
            intent.putExtra("topichot", arg0.toString());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(JSONObject arg0) {
        super.onSuccess(arg0);
    }
}
