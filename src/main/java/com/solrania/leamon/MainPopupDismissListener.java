/*
 * When MainActivity's popup window is dismissed, calls AnimUtil.rotateBackBounce on the activity's
 * toggle arrow.
 */
package com.solrania.leamon;

import android.widget.PopupWindow;

import com.solrania.leamon.util.AnimUtil;

class MainPopupDismissListener implements PopupWindow.OnDismissListener
{
  final MainActivity activity;

  MainPopupDismissListener(MainActivity activity)
  {
    this.activity = activity;
  }

  public void onDismiss()
  {
    AnimUtil.rotateBackBounce(this.activity.toggleArrow);
  }
}
