/*
 * Posts the session token to two endpoints through one shared async HTTP client, and a handler
 * reports each JSON reply back through a TimeCallback. checkLastTime sends its reply to
 * CheckTimeHandler and fetchActiveInfo sends its reply to ActiveInfoHandler.
 */
package com.solrania.leamon.d.content;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solrania.leamon.callback.TimeCallback;
import com.solrania.leamon.util.Session;

public class ActiveApi {
	/**
	 * One client serves both calls, and the 5000 ms timeout set before each post is a client-wide
	 * setting.
	 */
	AsyncHttpClient httpClient = new AsyncHttpClient();
  public void checkLastTime(Context context, TimeCallback callback) {
    String url = "https://app.example/app2/active/check-last-time";
    RequestParams params = new RequestParams();
    params.put(Session.tokenKey, Session.tokenHash);
    httpClient.setTimeout(5000);
    // post returns at once, and the callback is invoked later from the handler.
    httpClient.post(url, params, new CheckTimeHandler(this, callback, context));
  }
  
  public void fetchActiveInfo(Context context, TimeCallback callback) {
    String url = "https://app.example/app2/active/info";
    RequestParams params = new RequestParams();
    params.put(Session.tokenKey, Session.tokenHash);
    httpClient.setTimeout(5000);
    httpClient.post(url, params, new ActiveInfoHandler(this, context, callback));
  }
  
}
