/*
 * Handles the reply to uploadSelfData. A JSON-object reply with err_code shows its "msg" in a
 * toast. A reply whose "msg" is exactly "updata-sucess" marks the current friend's records synced
 * with flag 1 and broadcasts update_weight with the uploaded JSON. Any other msg does nothing.
 * Failures go to ViewUtil.handleError.
 */
package com.solrania.leamon.data.weight;

import android.content.Context;
import android.content.Intent;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class UploadSelfDataHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    final LemonServer api;
    private final Context context;
    /**
     * The request body, rebroadcast on success; onSuccess shadows it with its parameter, so it is
     * read as this.json.
     */
    private final String json;

    UploadSelfDataHandler(LemonServer lemonServer, Context context, String json) {
        this.api = lemonServer;
        this.context = context;
        this.json = json;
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
    public void onFailure(Throwable error, JSONArray content) {
        super.onFailure(error, content);
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onFailure(Throwable error, JSONObject content) {
        super.onFailure(error, content);
        error.printStackTrace();
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onSuccess(JSONObject json) {
        super.onSuccess(json);
        try {
            // get("msg") throws JSONException when the key is missing; the catch below swallows it
            // and no toast is shown.
            if (json.has("err_code")) {
                Object resulttext = json.get("msg");
                ViewUtil.showToast(resulttext.toString(), context);
            } else if(json.getString(
                    "msg").equals("updata-sucess")) {
                // Runs only on an exact match of the server's "updata-sucess" text. It uses
                // MyApplication.currentFriend at reply time, so that friend must not change while
                // the upload is pending.
                WeightDataHelper.markSynced(context, MyApplication.currentFriend.friendId, 1);
                Intent intent = new Intent("com.solrania.action.update_weight");
                intent.putExtra("json", this.json);
                context.sendBroadcast(intent);
            }
        } catch (Exception ex) {
            // Nothing to do
        }
    }
}
