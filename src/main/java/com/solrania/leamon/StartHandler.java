/*
 * Turns StartActivity's delayed messages into navigation: 0 opens LoginActivity and 1 opens
 * MainActivity, both started from the StartActivity context. The superclass handler is called
 * after the switch for every code that returns normally.
 */
package com.solrania.leamon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class StartHandler extends Handler
{
  final StartActivity activity;

  StartHandler(StartActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Codes 0 and 1 forward the message bundle under "bundle" with FLAG_ACTIVITY_CLEAR_TOP.
   * Code 33 quits, and any other code is ignored.
   */
  public void handleMessage(Message msg)
  {
    Intent i = new Intent();
    Bundle b = msg.getData();
    Intent mainIntent;
    Intent intent;
    switch (msg.what)
    {
    case 0:
      intent = new Intent(this.activity, LoginActivity.class);
      intent.putExtra("bundle", b);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.activity.startActivity(intent);
      break;
    case 1:
      mainIntent = new Intent(this.activity, MainActivity.class);
      mainIntent.putExtra("bundle", b);
      mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.activity.startActivity(mainIntent);
      break;
    case 33:
      // finish runs first, then System.exit(0) ends the process, so the super call below is never
      // reached for this code.
      this.activity.finish();
      System.exit(0);
      break;
    }

    super.handleMessage(msg);
  }
}
