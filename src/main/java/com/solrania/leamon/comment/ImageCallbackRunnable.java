/*
 * Carries a finished load from ImageLoadThread to the handler's thread. There it calls the
 * callback with the thread's bitmap, read when run executes, and the full path as the only extra
 * argument.
 */
package com.solrania.leamon.comment;

import android.widget.ImageView;

class ImageCallbackRunnable implements Runnable {
   final ImageLoadThread loadThread;
   private final ImageLoadCallback callback;
   private final ImageView imageView;
   private final String url;

   ImageCallbackRunnable(ImageLoadThread loadThread, ImageLoadCallback callback, ImageView imageView, String url) {
      this.loadThread = loadThread;
      this.callback = callback;
      this.imageView = imageView;
      this.url = url;
   }

   public void run() {
      this.callback.onImageLoaded(this.imageView, this.loadThread.bitmap, new Object[]{this.url});
   }
}
