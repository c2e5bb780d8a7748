/*
 * Holds the image and delete button of one photo grid cell so recycled cells skip view lookups.
 */
package com.solrania.leamon.comment;

import android.widget.Button;
import android.widget.ImageView;

public class PhotoViewHolder {
   public Button deleteButton;
   public ImageView image;
   final PhotoGridAdapter adapter;

   public PhotoViewHolder(PhotoGridAdapter adapter) {
      this.adapter = adapter;
   }
}
