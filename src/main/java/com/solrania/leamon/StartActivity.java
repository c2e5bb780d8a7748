/*
 * Splash screen that decides which screen comes next. onCreate and onNewIntent both read the
 * openid and from extras and call routeByOpenId. That method registers the activity with
 * MyApplication and queries user info with user_isdefault = 1. After a two-second delay it sends
 * StartHandler message 0 (login) or 1 (main screen), carrying openid and from in the message
 * bundle.
 */
package com.solrania.leamon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.solrania.leamon.alarm.AlarmReceiver;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.entity.UserProfile;
import com.umeng.analytics.MobclickAgent;

public class StartActivity extends Activity
{
  Handler handler = new StartHandler(this);
  UserProfile userProfile;

  public void routeByOpenId(String openid, String from)
  {
    ((MyApplication)getApplication()).setStartActivity(this);
    RequestManager.queryUserInfo(getApplicationContext(), null, "user_isdefault=?", new String[] { "1" }, null, null, null);
    Message msg = new Message();
    Bundle b = new Bundle();
    b.putString("openidFromQQHealth", openid);
    b.putString("from", from);
    msg.setData(b);
    // No current user: open the login screen, otherwise the main screen.
    if (this.userProfile.id == 0)
    {
      msg.what = 0;
      // Message 0 always carries the bundle, whether or not openid is null.
      this.handler.sendMessageDelayed(msg, 2000L);
    }
    else
    {
      RequestManager.queryThirdPartyLogin(getApplicationContext());
      // The bundle is sent only when an openid came in; otherwise message 1 arrives with an empty
      // bundle, so MainActivity gets no from value even if one was set.
      if (openid != null)
      {
        msg.what = 1;
        this.handler.sendMessageDelayed(msg, 2000L);
      }
      else
      {
        this.handler.sendEmptyMessageDelayed(1, 2000L);
      }
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Both must precede setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(2130903091);
    MobclickAgent.updateOnlineConfig(this);
    MobclickAgent.setDebugMode(false);
    Intent intent = getIntent();
    String openid = intent.getStringExtra("openid");
    // The access token and its expiry are read and discarded; only openid and from are used.
    intent.getStringExtra("accesstoken");
    intent.getLongExtra("accesstokenexpiretime", 0L);
    String from = intent.getStringExtra("from");
    this.userProfile = UserProfile.getInstance();
    routeByOpenId(openid,from);
  }

  protected void onDestroy()
  {
    super.onDestroy();
  }

  /**
   * Returns false only for the back key and true for every other key, and never calls the
   * superclass.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return keyCode != KeyEvent.KEYCODE_BACK;
  }

  protected void onNewIntent(Intent i)
  {
    // setIntent makes later getIntent calls return this newest intent instead of the one that
    // first launched the activity.
    setIntent(i);
    MobclickAgent.updateOnlineConfig(this);
    MobclickAgent.setDebugMode(false);
    String openid = i.getStringExtra("openid");
    i.getStringExtra("accesstoken");
    i.getLongExtra("accesstokenexpiretime", 0L);
    String from = i.getStringExtra("from");
    // Each new intent schedules another delayed navigation, and messages queued by an earlier call
    // stay in the queue.
    routeByOpenId(openid, from);
    super.onNewIntent(i);
  }

  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
    AlarmReceiver.stopPlayer();
  }
}
