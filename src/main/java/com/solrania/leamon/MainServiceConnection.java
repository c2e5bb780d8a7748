/*
 * Binds MainActivity to its sync service. On connect it takes the service from the binder, gives
 * it the activity's notice handler, then starts it. On disconnect it drops the reference.
 */
package com.solrania.leamon;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solrania.leamon.service.SyncServiceBinder;

class MainServiceConnection
  implements ServiceConnection
{
  final MainActivity activity;

  MainServiceConnection(MainActivity activity)
  {
    this.activity = activity;
  }

  public void onServiceConnected(ComponentName name, IBinder service)
  {
    this.activity.changeMemberService = ((SyncServiceBinder)service).getService();
    this.activity.changeMemberService.setHandler(this.activity.noticeHandler);
    this.activity.changeMemberService.start();
  }

  public void onServiceDisconnected(ComponentName name)
  {
    this.activity.changeMemberService = null;
  }
}
