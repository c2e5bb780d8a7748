/*
 * Handles the Weibo OAuth result for LoginActivity. Cancelling and SDK exceptions only show a long
 * toast. A completed authorization is parsed into a token on the activity, and only a valid
 * session posts message 2 to the activity's handler and saves the token.
 */
package com.solrania.leamon;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.solrania.leamon.wxapi.SsoTokenSaver;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class LoginWeiboAuthListener
  implements WeiboAuthListener
{
  final LoginActivity activity;

  LoginWeiboAuthListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCancel()
  {
    Toast.makeText(this.activity, 2131296285, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onComplete(Bundle values)
  {
    // The parsed token replaces any earlier one even when its session turns out invalid, and in
    // that case nothing else happens.
    this.activity.weiboAuthHelper = Oauth2AccessToken.parseAccessToken(values);
    if (this.activity.weiboAuthHelper.isSessionValid())
    {
      Handler handler = this.activity.handler;
      handler.sendEmptyMessageDelayed(2, 100L);
      SsoTokenSaver.saveToken(this.activity, this.activity.weiboAuthHelper);
    }
  }

  @Override
  public void onWeiboException(WeiboException exception)
  {
    Toast.makeText(this.activity, "Auth exception : " + exception.getMessage(), Toast.LENGTH_LONG).show();
  }
}
