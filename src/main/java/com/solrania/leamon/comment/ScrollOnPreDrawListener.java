/*
 * Scrolls the activity's image scroll view to a stored horizontal offset just before the next
 * draw, then unregisters itself so it runs once.
 */
package com.solrania.leamon.comment;

import android.view.ViewTreeObserver;

class ScrollOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   final PublishedActivity activity;
   private final int scrollX;

   ScrollOnPreDrawListener(PublishedActivity activity, int scrollX) {
      this.activity = activity;
      this.scrollX = scrollX;
   }

   public boolean onPreDraw() {
      this.activity.imageScrollView.scrollTo(this.scrollX, 0);
      this.activity.imageScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
      // false cancels this draw pass, so the next frame is drawn already scrolled.
      return false;
   }
}
