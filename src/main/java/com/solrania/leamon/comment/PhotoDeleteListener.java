/*
 * Removes the photo at a fixed index from four lists kept in step, then rebuilds the grid. The
 * lists are the shared static selection and the publishing activity's thumbnails, paths and upload
 * paths.
 */
package com.solrania.leamon.comment;

import android.graphics.Bitmap;
import android.view.View;

class PhotoDeleteListener implements View.OnClickListener {
   final PhotoGridAdapter adapter;
   private final int position;

   PhotoDeleteListener(PhotoGridAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   public void onClick(View view) {
      PhotoActivity.selectedBitmaps.remove(this.position);
      ((Bitmap)this.adapter.activity.thumbnails.get(this.position)).recycle();
      this.adapter.activity.thumbnails.remove(this.position);
      this.adapter.activity.imagePaths.remove(this.position);
      this.adapter.activity.uploadPaths.remove(this.position);
      this.adapter.activity.setupImageGrid();
   }
}
