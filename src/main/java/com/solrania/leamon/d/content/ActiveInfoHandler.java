package com.solrania.leamon.d.content;

import android.content.Context;

import com.b.a.a.i;
import com.solrania.leamon.callback.TimeCallback;
import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the reply the same way as CheckTimeHandler, except that success passes the whole reply
 * JSON text to onInfo.
 */
class ActiveInfoHandler extends i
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
  public void a(Throwable error)
  {
    super.a(error);
    ViewUtil.showError(error, this.context);
    this.listener.onError();
  }

  @Override
  public void a(Throwable error, String content)
  {
    ViewUtil.showError(error, this.context);
    this.listener.onError();
  }

  @Override
  public void a(Throwable error, JSONArray errorJSON)
  {
    super.a(error, errorJSON);
    ViewUtil.showError(error, this.context);
    this.listener.onError();
  }

  @Override
  public void a(Throwable error, JSONObject obj)
  {
    super.a(error, obj);
    ViewUtil.showError(error, this.context);
    this.listener.onError();
  }

  /**
   * An array reply is treated as an error, and no message is shown.
   */
  @Override
  public void a(JSONArray array)
  {
    super.a(array);
    this.listener.onError();
  }

  @Override
  public void a(JSONObject object)
  {
    super.a(object);
    try {
      // A server-reported error shows msg before calling onError. A missing msg throws and still
      // reaches onError through the catch.
      if (object.has("err_code")) {
        String msg = object.get("msg").toString();
        ViewUtil.showMessage(msg, this.context);
        this.listener.onError();
      } else {
        this.listener.onInfo(object.toString());
      }
    } catch (Exception e) {
      e.printStackTrace();
      this.listener.onError();
    }
  }
}
