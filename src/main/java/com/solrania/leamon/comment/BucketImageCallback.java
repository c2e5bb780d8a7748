/*
 * Receives finished thumbnail loads for ImageBucketAdapter rows and applies a bitmap only when the
 * image view is still tagged with the same full path, logging otherwise.
 */
package com.solrania.leamon.comment;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class BucketImageCallback implements ImageLoadCallback {
   final ImageBucketAdapter adapter;

   BucketImageCallback(ImageBucketAdapter adapter) {
      this.adapter = adapter;
   }

   public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object ... args) {
      if(imageView == null || bitmap == null) {
         String tag = this.adapter.logTag;
         StringBuilder message = (new StringBuilder("callback, bmp ")).append("null");
         Log.e(tag, message.toString());
      } else {
         // only set the bitmap if the view still shows the same image
         String path = (String)args[0];
         // args[0] is the full path passed by AsyncImageLoaderActivity and ImageLoadThread; a
         // recycled row whose tag now holds another path rejects the stale bitmap.
         if(path != null && path.equals((String)imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
         } else {
            String tag = this.adapter.logTag;
            StringBuilder message = (new StringBuilder("callback, bmp not match")).append("");
            Log.e(tag, message.toString());
         }
      }

   }
}
