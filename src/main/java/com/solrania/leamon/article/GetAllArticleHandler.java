/*
 * Receives the response of the all-articles list request and turns it into in-app broadcasts.
 * Every failure overload reports the error through ViewUtil.handleError and sends the
 * get_all_article_fail action through the owning LemonApi. That broadcast carries the loadingState
 * given at construction. On success, a body with an err_code key, or one whose parsing throws
 * JSONException, is treated as a failure. Any other body is forwarded whole as JSON text.
 */
package com.solrania.leamon.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrania.leamon.util.ViewUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GetAllArticleHandler extends com.loopj.android.http.JsonHttpResponseHandler
{
  private final Context context;
  /**
   * Passed back unchanged in every broadcast, so the receiver can match the result to the load
   * that started it.
   */
  private final int loadingState;
  final LemonApi parent;

  GetAllArticleHandler(LemonApi localLemonApi, Context context, int loadingState)
  {
    this.parent = localLemonApi;
    this.context = context;
    this.loadingState = loadingState;
  }

  public void onStart()
  {
    super.onStart();
  }

  public void onFailure(Throwable paramThrowable, JSONArray paramJSONArray)
  {
    super.onFailure(paramThrowable, paramJSONArray);
    this.parent.sendLoadingBroadcast(this.context, "com.solrania.action.get_all_article_fail", this.loadingState);
    ViewUtil.handleError(paramThrowable, this.context);
  }

  public void onFailure(Throwable paramThrowable, JSONObject paramJSONObject)
  {
    super.onFailure(paramThrowable, paramJSONObject);
    this.parent.sendLoadingBroadcast(this.context, "com.solrania.action.get_all_article_fail", this.loadingState);
    ViewUtil.handleError(paramThrowable, this.context);
  }

  public void onFailure(Throwable paramThrowable)
  {
    super.onFailure(paramThrowable);
    ViewUtil.handleError(paramThrowable, this.context);
    this.parent.sendLoadingBroadcast(this.context, "com.solrania.action.get_all_article_fail", this.loadingState);
  }

  /**
   * Unlike the other overloads, this one does not call super; it only reports the error and
   * broadcasts the failure.
   */
  public void onFailure(Throwable paramThrowable, String paramString)
  {
    ViewUtil.handleError(paramThrowable, this.context);
    this.parent.sendLoadingBroadcast(this.context, "com.solrania.action.get_all_article_fail", this.loadingState);
  }

  public void onSuccess(JSONObject paramJSONObject)
  {
    super.onSuccess(paramJSONObject);
    try
    {
      // The server can flag an error inside a body that arrived as a success, so the err_code key
      // is checked before the body is treated as data.
      if (paramJSONObject.has("err_code"))
      {
        paramJSONObject.get("msg").toString();
        this.parent.sendLoadingBroadcast(this.context, "com.solrania.action.get_all_article_fail", this.loadingState);
      }
      else
      {
        // The receiver gets the raw JSON text under "json" and loadingState in a Bundle stored as
        // the "bundle" extra. This is the same layout sendLoadingBroadcast uses, so success and
        // failure are read the same way.
        Intent localIntent = new Intent("com.solrania.action.get_all_article");
        Bundle localBundle = new Bundle();
        localBundle.putString("json", paramJSONObject.toString());
        localBundle.putInt("loadingState", this.loadingState);
        localIntent.putExtra("bundle", localBundle);
        // setPackage limits delivery to receivers in this app's own package.
        localIntent.setPackage(this.context.getPackageName());
        this.context.sendBroadcast(localIntent);
      }
    }
    catch (JSONException localJSONException)
    {
      // Reached, for example, when err_code is present but msg is missing, because get("msg") then
      // throws. That case still ends as a failure broadcast.
      this.parent.sendLoadingBroadcast(this.context, "com.solrania.action.get_all_article_fail", this.loadingState);
      localJSONException.printStackTrace();
    }
  }
}
