/*
 * On each global layout pass, compares the height of the window's visible frame with the display
 * height. When that share is strictly between 20% and 60%, it shows the publishing screen's
 * toolbar and scrolls its scroll view down; otherwise it hides the toolbar.
 */
package com.solrania.leamon.comment;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final PublishedActivity activity;
   private final WindowManager windowManager;
   private final View view;

   KeyboardLayoutListener(PublishedActivity activity, WindowManager windowManager, View view) {
      this.activity = activity;
      this.windowManager = windowManager;
      this.view = view;
   }

   public void onGlobalLayout() {
      int screenHeight = this.windowManager.getDefaultDisplay().getHeight();
      Rect frame = new Rect();
      this.view.getWindowVisibleDisplayFrame(frame);
      // share of the screen height that is still visible
      float ratio = (float)(frame.bottom - frame.top) / (float)screenHeight;
      // Example: a display of 1920 with 1000 visible gives about 0.52, so the toolbar shows; 1800
      // visible gives about 0.94 and hides it.
      if(ratio > 0.2F && ratio < 0.6F) {
         this.activity.toolbarLayout.setVisibility(View.VISIBLE);
         this.activity.scrollView.scrollBy(0, this.activity.scrollView.getHeight());
      } else {
         this.activity.toolbarLayout.setVisibility(View.GONE);
      }

   }
}
