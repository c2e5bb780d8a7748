/*
 * Resets MainActivity's bind count to zero, then hands each day record in the pending bind list to
 * WeightDataHelper.reportWeightToQq, passing the activity itself as well.
 */
package com.solrania.leamon;

import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.entity.DayWeightRecord;

import java.util.List;

class MainSyncRunnable implements Runnable
{
  final MainActivity activity;

  MainSyncRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    this.activity.bindCount = 0;
    for (DayWeightRecord dayRecord : (List<DayWeightRecord>) this.activity.pendingBindList) {
      // Every pending record is synced with the current user's snsAuth.
      WeightDataHelper.reportWeightToQq(this.activity.appContext, this.activity, this.activity.user.snsAuth, dayRecord);
    }
  }
}
