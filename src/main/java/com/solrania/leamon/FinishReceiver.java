package com.solrania.leamon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the sign-up screen on restiger_finish, once the new account's profile is saved.
 */
class FinishReceiver
  extends BroadcastReceiver
{
  final RestigerActivity activity;

  FinishReceiver(RestigerActivity activity)
  {
    this.activity = activity;
  }

  public void onReceive(Context context, Intent intent)
  {
    this.activity.finish();
  }
}
