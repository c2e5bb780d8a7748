/*
 * Caches the four child views of an ImageBucketAdapter row so getView skips findViewById on
 * recycled rows.
 */
package com.solrania.leamon.comment;

import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder {
   ImageView checkMark;
   TextView countText;
   ImageView thumbnail;
   TextView nameText;
   final ImageBucketAdapter adapter;

   BucketViewHolder(ImageBucketAdapter adapter) {
      this.adapter = adapter;
   }
}
