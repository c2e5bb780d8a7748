/*
 * Turns the reply to the active-info request into a call on the TimeCallback. Each failure
 * overload passes the error to ViewUtil.handleError and then calls onError, and a JSON array reply
 * also ends in onError. A JSON object reply ends in onInfo with the whole object as text, or, when
 * it carries err_code, in a toast of its msg followed by onError.
 */
package com.solrania.leamon.d.content;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrania.leamon.callback.TimeCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class ActiveInfoHandler extends JsonHttpResponseHandler
{
  final ActiveApi owner;
  private final Context context;
  private final TimeCallback listener;

  ActiveInfoHandler(ActiveApi owner, Context context, TimeCallback callback)
  {
    this.owner = owner;
    this.context = context;
    this.listener = callback;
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

  /**
   * A top-level array is not the expected object shape, so it is reported as an error without any
   * message being shown.
   */
  @Override
  public void onSuccess(JSONArray array)
  {
    super.onSuccess(array);
    this.listener.onError();
  }

  @Override
  public void onSuccess(JSONObject object)
  {
    super.onSuccess(object);
    try {
      // Any err_code, whatever its value, marks an error reply, and msg must also be present.
      // JSONObject.get throws when the key is missing, so the catch then reports onError without a
      // toast.
      if (object.has("err_code")) {
        String msg = object.get("msg").toString();
        ViewUtil.showToast(msg, this.context);
        this.listener.onError();
      } else {
        // The listener receives the raw JSON text and does its own parsing.
        this.listener.onInfo(object.toString());
      }
    } catch (Exception e) {
      e.printStackTrace();
      this.listener.onError();
    }
  }
}
