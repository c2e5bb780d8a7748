package com.solrania.leamon.d.content;

import android.content.Context;

import com.b.a.a.j;
import com.solrania.leamon.callback.TimeCallback;
import com.solrania.leamon.util.Session;

/**
 * Both requests send the session token pair. The reply goes to a handler that reports back through
 * the given TimeCallback.
 */
public class ActiveApi {
	com.b.a.a.a httpClient = new com.b.a.a.a();
  public void checkLastTime(Context context, TimeCallback callback) {
    String url = "https://app.example/app2/active/check-last-time";
    j params = new j();
    params.a(Session.tokenKey, Session.tokenHash);
    httpClient.a(5000);
    httpClient.a(url, params, new CheckTimeHandler(this, callback, context));
  }
  
  public void fetchActiveInfo(Context context, TimeCallback callback) {
    String url = "https://app.example/app2/active/info";
    j params = new j();
    params.a(Session.tokenKey, Session.tokenHash);
    httpClient.a(5000);
    httpClient.a(url, params, new ActiveInfoHandler(this, context, callback));
  }
  
}
