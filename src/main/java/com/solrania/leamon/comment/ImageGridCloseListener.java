package com.solrania.leamon.comment;

import android.view.View;

/**
 * Closes the image grid activity.
 */
class ImageGridCloseListener implements View.OnClickListener {
   final ImageGridActivity activity;

   ImageGridCloseListener(ImageGridActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.finish();
   }
}
