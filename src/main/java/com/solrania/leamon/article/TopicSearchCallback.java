/*
 * Routes a topic-search reply by its JSON shape. A top-level array is broadcast under
 * "topicsearch" on "com.solrania.action.get_search_topic", and an object under "topicsearchno" on
 * "com.solrania.action.get_search_topic_no". Failures only pass the error to ViewUtil.handleError
 * and send nothing.
 */
package com.solrania.leamon.article;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class TopicSearchCallback extends JsonHttpResponseHandler {

    private final Context context;

    TopicSearchCallback(Context context) {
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

    /**
     * Failures send no broadcast, so receivers of either action get no signal in this case.
     */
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
            Intent intent = new Intent("com.solrania.action.get_search_topic");
            intent.putExtra("topicsearch", arg0.toString());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(JSONObject arg0) {
        super.onSuccess(arg0);
        try {
            Intent intentNo = new Intent("com.solrania.action.get_search_topic_no");
            intentNo.putExtra("topicsearchno", arg0.toString());
            context.sendBroadcast(intentNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
