/*
 * Passes the outcome of a list request to a NamedCallback. A JSON array reply goes to onResult as
 * its string form, and an object reply with err_code goes to onError with that code. Transport
 * failures are only reported through ViewUtil, and the callback hears nothing in that case.
 */
package com.solrania.leamon.article;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.NamedCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class ArticleListHandler extends JsonHttpResponseHandler {
    final LemonApi actions;
    private final NamedCallback jsonCallback;
    private final Context context;

    ArticleListHandler(LemonApi actions, NamedCallback callback, Context context) {
        this.actions = actions;
        this.jsonCallback = callback;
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
     * This overload reports the error without calling super, unlike the other three.
     */
    @Override
    public void onFailure(Throwable error, String observer) {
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
        ViewUtil.handleError(error, context);
    }

    @Override
    public void onSuccess(JSONArray response) {
        super.onSuccess(response);
        jsonCallback.onResult(response.toString());
    }

    /**
     * An object reply without err_code produces no callback at all, so a caller waiting for
     * onResult or onError waits indefinitely.
     */
    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
            if (response.has("err_code")) {
                // getString returns the code as text even when the server sends it as a number.
                String errorCode = response.getString("err_code");
                jsonCallback.onError(errorCode);
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
    }
}
