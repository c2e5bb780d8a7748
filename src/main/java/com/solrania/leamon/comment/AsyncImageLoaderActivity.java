/*
 * Loads bitmaps for image views off the main thread and keeps them in a memory cache of soft
 * references keyed by path. loadImage picks the key (the thumbnail path if present, else the full
 * path) and serves a cache hit at once. Otherwise it clears the view and starts an
 * ImageLoadThread, which may fall back to decodeSampled, stores its result through cacheBitmap and
 * posts the callback through handler.
 */
package com.solrania.leamon.comment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class AsyncImageLoaderActivity extends Activity {
   public final String logTag = this.getClass().getSimpleName();
   /**
    * Maps a path key to a SoftReference of its bitmap, so the collector may clear entries under
    * memory pressure; a cleared entry counts as a miss.
    */
   private HashMap cache = new HashMap();
   /**
    * Bound to the looper of the thread that constructs this object; ImageLoadThread posts its
    * callbacks through it.
    */
   public Handler handler = new Handler();

   public Bitmap decodeSampled(String path) throws IOException {
      BufferedInputStream boundsStream = new BufferedInputStream(new FileInputStream(new File(path)));
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(boundsStream, null, options);
      boundsStream.close();

      // smallest power-of-two reduction that keeps both sides within 256 pixels
      int scale;
      // Example: a 1000x600 image gives 500x300 at scale 1 and 250x150 at scale 2, so the loop
      // stops at 2 and sampleSize below is 4.
      for(scale = 0; options.outWidth >> scale > 256 || options.outHeight >> scale > 256; ++scale) {
         ;
      }

      BufferedInputStream imageStream = new BufferedInputStream(new FileInputStream(new File(path)));
      int sampleSize = (int)Math.pow(2.0D, scale);
      options.inSampleSize = sampleSize;
      options.inJustDecodeBounds = false;
      Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, options);
      imageStream.close();
      return bitmap;
   }

   public void loadImage(ImageView imageView, String thumbPath, String path, ImageLoadCallback callback) {
      if(TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(path)) {
         Log.e(this.logTag, "no paths pass in");
      } else {
         String key;
         boolean fromThumb;
         if(!TextUtils.isEmpty(thumbPath)) {
            fromThumb = true;
            key = thumbPath;
         } else {
            if(TextUtils.isEmpty(path)) {
               return;
            }

            fromThumb = false;
            key = path;
         }

         if(this.cache.containsKey(key)) {
            Bitmap cached = (Bitmap)((SoftReference)this.cache.get(key)).get();
            if(cached != null) {
               if(callback != null) {
                  callback.onImageLoaded(imageView, cached, new Object[]{path});
               }

               imageView.setImageBitmap(cached);
               Log.d(this.logTag, "hit cache");
               return;
            }
         }

         // Blanks the view so a recycled view does not keep showing its old picture while the load
         // runs.
         imageView.setImageBitmap(null);
         ImageLoadThread thread = new ImageLoadThread(this, fromThumb, thumbPath, path, key, callback, imageView);
         thread.start();
      }

   }

   public void cacheBitmap(String key, Bitmap bitmap) {
      if(!TextUtils.isEmpty(key) && bitmap != null) {
         SoftReference reference = new SoftReference(bitmap);
         this.cache.put(key, reference);
      }

   }
}
