package com.solrania.leamon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrania.leamon.account.RequestManager;

/**
 * Receives restiger_finish, sent once a new account (signed up here, or a first QQ or Weibo login)
 * has saved its profile. The member list is then synced; its onSyncSuccess finishes the login and
 * opens the main screen.
 */
class RegisterFinishReceiver
  extends BroadcastReceiver
{
  final LoginActivity activity;

  RegisterFinishReceiver(LoginActivity activity)
  {
    this.activity = activity;
  }

  public void onReceive(Context context, Intent intent)
  {
    this.activity.progressDialog.show();
    RequestManager.getMemberInfo(this.activity.getApplicationContext(), this.activity);
  }
}
