/*
 * Dispatches MainActivity messages using their bundle data. Code 11 looks up the stored friend
 * matching the "child" entry and passes it with the "state" string to updateFriendInfo. Code 22
 * removes the "child" friend, and other codes are ignored.
 */
package com.solrania.leamon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.solrania.leamon.d.friend.FriendInfoFacade;
import com.solrania.leamon.entity.FriendInfo;

class MainMessageHandler extends Handler
{
  final MainActivity activity;

  MainMessageHandler(MainActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    Bundle b = msg.getData();
    FriendInfo childInfo;
    String state;
    switch (msg.what)
    {
    case 11:
      state = b.getString("state");
      childInfo = (FriendInfo)b.get("child");
      FriendInfo fi = FriendInfoFacade.findFriend(this.activity.appContext, childInfo);
      this.activity.updateFriendInfo(state, fi);
      break;
    case 22:
      childInfo = (FriendInfo)b.get("child");
      this.activity.removeFriend(childInfo);
    }
  }
}
