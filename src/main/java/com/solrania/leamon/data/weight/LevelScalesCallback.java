/*
 * Receives the reply to a level comparison request and forwards its two percentages to the scales
 * screen by broadcast. A reply without err_code has its xper and qper numbers cast to float and
 * sent as extras x and q on the level_x_q_to_scales_fragment action. Failures only go to
 * ViewUtil.handleError, and no broadcast is sent for them.
 */
package com.solrania.leamon.data.weight;

import android.content.Context;
import android.content.Intent;

import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class LevelScalesCallback extends com.loopj.android.http.JsonHttpResponseHandler
{

    final LemonServer uploader;
    private final Context context;

    LevelScalesCallback(LemonServer server, Context context)
    {
        super();
        uploader = server;
        this.context = context;
    }

    @Override
    public void onFailure(Throwable throwable)
    {
        super.onFailure(throwable);
        ViewUtil.handleError(throwable, context);
    }

    @Override
    public void onFailure(Throwable throwable, String s)
    {
        ViewUtil.handleError(throwable, context);
    }

    @Override
    public void onFailure(Throwable throwable, JSONArray jsonarray)
    {
        super.onFailure(throwable, jsonarray);
        ViewUtil.handleError(throwable, context);
    }

    @Override
    public void onFailure(Throwable throwable, JSONObject jsonobject)
    {
        super.onFailure(throwable, jsonobject);
        throwable.printStackTrace();
        ViewUtil.handleError(throwable, context);
    }

    @Override
    public void onSuccess(JSONObject jsonobject)
    {
        super.onSuccess(jsonobject);
        try
        {
            if(!jsonobject.has("err_code"))
            {
                float f = (float)jsonobject.getDouble("xper");
                float f1 = (float)jsonobject.getDouble("qper");
                Intent intent = new Intent("com.solrania.action.level_x_q_to_scales_fragment");
                intent.putExtra("x", f);
                intent.putExtra("q", f1);
                context.sendBroadcast(intent);
            }
        }
        catch (Exception exception) { }
    }
}
