package com.solrania.leamon;

import android.os.Handler;

import com.solrania.leamon.util.AccountHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class LoginTencentListener implements IUiListener
{
  final LoginActivity activity;

  LoginTencentListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCancel()
  {
  }

  /**
   * Parses the login from savedLoginName, then user info. The 100 ms message 0 makes LoginHandler
   * log in with the QQ account. Cancel and error do nothing.
   */
  @Override
  public void onComplete(Object response)
  {
    this.activity.progressDialog.show();
    AccountHelper.saveQqLogin(this.activity.savedLoginName, this.activity.qqHelper.tencent);
    AccountHelper.saveToken(response.toString());
    Handler handler = this.activity.handler;
    handler.sendEmptyMessageDelayed(0, 100L);
  }

  @Override
  public void onError(UiError error)
  {
  }
}
