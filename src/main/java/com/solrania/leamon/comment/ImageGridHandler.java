/*
 * Handles messages for ImageGridActivity on its looper: message code 0 shows a short-lived toast
 * with fixed text, and any other code is ignored.
 */
package com.solrania.leamon.comment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ImageGridHandler extends Handler {
   final ImageGridActivity activity;

   ImageGridHandler(ImageGridActivity activity) {
      this.activity = activity;
   }

   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 0:
         Toast.makeText(this.activity, "最多选择6张图片", 400).show();
      default:
      }
   }
}
