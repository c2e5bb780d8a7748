/*
 * Timer task that clears the static MainActivity.exitPressed flag when it fires.
 */
package com.solrania.leamon;

import java.util.TimerTask;

class MainResetTask extends TimerTask
{
  final MainActivity activity;

  MainResetTask(MainActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    MainActivity.exitPressed = false;
  }
}
