/*
 * Decodes one bitmap on a background thread for AsyncImageLoaderActivity and falls back to a
 * shared placeholder when decoding fails. It stores the result in the owner's cache and posts the
 * callback to the owner's handler.
 */
package com.solrania.leamon.comment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

class ImageLoadThread extends Thread {
   /**
    * Read later by ImageCallbackRunnable on the handler's thread; it is set before the runnable is
    * posted.
    */
   Bitmap bitmap;
   final AsyncImageLoaderActivity owner;
   private final String path;
   private final String url;
   private final String cacheKey;
   private final ImageLoadCallback callback;
   private final ImageView imageView;
   private final boolean useFilePath;

   ImageLoadThread(AsyncImageLoaderActivity owner, boolean useFilePath, String path, String url, String cacheKey, ImageLoadCallback callback, ImageView imageView) {
      this.owner = owner;
      this.useFilePath = useFilePath;
      this.path = path;
      this.url = url;
      this.cacheKey = cacheKey;
      this.callback = callback;
      this.imageView = imageView;
   }

   public void run() {
      try {
         // With a thumbnail path, that file is decoded first and the sampled full image is the
         // fallback; without one, the sampled full image is the only source.
         if(this.useFilePath) {
            this.bitmap = BitmapFactory.decodeFile(this.path);
            if(this.bitmap == null) {
               this.bitmap = this.owner.decodeSampled(this.url);
            }
         } else {
            this.bitmap = this.owner.decodeSampled(this.url);
         }
      } catch (Exception e) {
         // Any failure, such as a missing file, leaves bitmap null and falls through to the
         // placeholder.
         ;
      }

      if(this.bitmap == null) {
         this.bitmap = TestPicActivity.placeholderBitmap;
      }

      String tag = this.owner.logTag;
      StringBuilder message = (new StringBuilder("-------thumb------")).append(this.bitmap);
      Log.e(tag, message.toString());
      // The placeholder is cached too, so later requests for the same key hit the cache instead of
      // retrying the decode.
      this.owner.cacheBitmap(this.cacheKey, this.bitmap);
      if(this.callback != null) {
         AsyncImageLoaderActivity loader = this.owner;
         ImageCallbackRunnable runnable = new ImageCallbackRunnable(this, this.callback, this.imageView, this.url);
         loader.handler.post(runnable);
      }

   }
}
