package com.solrania.leamon;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class RestigerKeyboardTask extends TimerTask
{
  final RestigerActivity activity;

  RestigerKeyboardTask(RestigerActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Runs on the Timer thread and shows the account field's keyboard with no flags.
   */
  public void run()
  {
    ((InputMethodManager)this.activity.accountEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.accountEdit, 0);
  }
}
