/*
 * Turns the reply to the last-time check into a call on the TimeCallback. Each failure overload
 * passes the error to ViewUtil.handleError and calls onError. A JSON object reply yields onTime
 * with its check_time value, or onError when it carries err_code; an error reply's msg is read but
 * not shown.
 */
package com.solrania.leamon.d.content;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.TimeCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class CheckTimeHandler extends JsonHttpResponseHandler
{
  final ActiveApi owner;
  private final TimeCallback listener;
  private final Context context;

  CheckTimeHandler(ActiveApi owner, TimeCallback callback, Context context)
  {
    this.owner = owner;
    this.listener = callback;
    this.context = context;
  }

  @Override
  public void onFailure(Throwable error)
  {
    super.onFailure(error);
    ViewUtil.handleError(error, this.context);
    this.listener.onError();
  }

  @Override
  public void onFailure(Throwable error, String content)
  {
    ViewUtil.handleError(error, this.context);

    this.listener.onError();
  }

  @Override
  public void onFailure(Throwable error, JSONArray errorJSON)
  {
    super.onFailure(error, errorJSON);
    ViewUtil.handleError(error, this.context);
    this.listener.onError();
  }

  @Override
  public void onFailure(Throwable error, JSONObject obj)
  {
    super.onFailure(error, obj);
    ViewUtil.handleError(error, this.context);
    this.listener.onError();
  }

  @Override
  public void onSuccess(JSONObject object)
  {
    super.onSuccess(object);
    try {
      if (object.has("err_code")) {
        // The msg value is fetched and dropped; if msg is absent, get throws and the catch still
        // ends in onError.
        object.get("msg").toString();
        this.listener.onError();
      } else {
        // getLong throws when check_time is missing or cannot be read as a number, which sends
        // control to the catch and onError instead of onTime.
        long time = object.getLong("check_time");
        this.listener.onTime(time);
      }
    } catch (Exception e) {
      e.printStackTrace();
      this.listener.onError();
    }
  }
}
