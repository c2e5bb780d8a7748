/*
 * Background task that fetches the Weibo user profile for the token held in
 * LoginActivity.weiboAuthHelper. When the returned text contains "id", it fills the activity's
 * userInfo with login type 2, the uid, token and expiry, then posts message 0 to the activity's
 * handler. Otherwise, or on a network error, it publishes an error string whose only effect is
 * dismissing the progress dialog on the UI thread.
 */
package com.solrania.leamon;

import android.os.AsyncTask;
import android.os.Handler;

import com.solrania.leamon.util.HttpUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

class WeiboUserInfoTask extends AsyncTask<Void, String, Void>
{
  final LoginActivity activity;

  WeiboUserInfoTask(LoginActivity activity)
  {
    this.activity = activity;
  }

  protected Void doInBackground(Void[] params)
  {
    Map parameters = new HashMap();
    parameters.put("uid", this.activity.weiboAuthHelper.getUid());
    parameters.put("access_token", this.activity.weiboAuthHelper.getToken());
    try
    {
      // The test is a substring match: any returned text containing "id" anywhere counts as
      // success.
      String userInfoContent = HttpUtil.buildUrl("https://api.weibo.com/2/users/show.json", parameters);
      if (userInfoContent.contains("id"))
      {
        HttpUtil.parseUserInfo(userInfoContent);
        this.activity.userInfo.loginType = 2;
        this.activity.userInfo.snsAuth.openId = this.activity.weiboAuthHelper.getUid();
        this.activity.userInfo.snsAuth.accessToken = this.activity.weiboAuthHelper.getToken();
        // Integer division by 1000 drops the remainder, e.g. 1500000000123 is stored as
        // 1500000000.
        this.activity.userInfo.snsAuth.expiresAt = (this.activity.weiboAuthHelper.getExpiresTime() / 1000L);
        // For uid 12345 the SNS user name becomes "12345_Weibo".
        this.activity.userInfo.snsUserName = (this.activity.userInfo.snsAuth.openId + "_" + "Weibo");
        Handler handler = this.activity.handler;
        // LoginHandler maps code 0 to logging in with the Weibo account.
        handler.sendEmptyMessageDelayed(0, 100L);
      }
      else
      {
        publishProgress(new String[] { this.activity.getString(2131296512) });
      }
    }
    catch (ClientProtocolException ex)
    {
      // Network failures also publish, so onProgressUpdate dismisses the progress dialog.
      ex.printStackTrace();
      publishProgress(new String[] { this.activity.getString(2131296512) });
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
      publishProgress(new String[] { this.activity.getString(2131296512) });
    }
    return null;
  }

  protected void onPostExecute(Void result)
  {
    super.onPostExecute(result);
  }

  protected void onProgressUpdate(String[] values)
  {
    super.onProgressUpdate(values);
    this.activity.progressDialog.dismiss();
  }
}
