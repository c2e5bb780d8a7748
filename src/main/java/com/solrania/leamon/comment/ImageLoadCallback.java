/*
 * Called with the target view, the loaded bitmap and extra arguments defined by the caller.
 */
package com.solrania.leamon.comment;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageLoadCallback {
   void onImageLoaded(ImageView imageView, Bitmap bitmap, Object ... args);
}
