/*
 * Re-enables LoginActivity's login button whenever the dialog this listener is attached to is
 * dismissed.
 */
package com.solrania.leamon;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnDismissListener
{
  final LoginActivity activity;

  LoginDismissListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  public void onDismiss(DialogInterface dialog)
  {
    this.activity.loginButton.setEnabled(true);
  }
}
