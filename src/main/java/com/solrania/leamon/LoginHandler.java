package com.solrania.leamon;

import android.os.Handler;
import android.os.Message;

import com.solrania.leamon.account.RequestManager;

class LoginHandler extends Handler
{
  final LoginActivity activity;

  LoginHandler(LoginActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Code 0 logs in with the QQ/Weibo account and code 1 starts QQ login only when fromSource equals "qqhealth",
   * which also covers null. Code 2 shows progress, then starts Weibo login.
   */
  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 0:
      RequestManager.loginBySns(this.activity, this.activity);
      break;
    case 1:
      if ((this.activity.fromSource != null) && (this.activity.fromSource.equals("qqhealth"))) {
        this.activity.loginWithQq();
      }
      break;
    case 2:
      this.activity.progressDialog.show();
      this.activity.loginWeibo();
    }
  }
}
