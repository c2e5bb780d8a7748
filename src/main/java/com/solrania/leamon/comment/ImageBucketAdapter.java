/*
 * Supplies one list row per ImageBucket, showing its name, its count field and a thumbnail of its
 * first image. Rows are recycled through BucketViewHolder. Each thumbnail view is tagged with the
 * full path of the image it should show, and the load goes to an AsyncImageLoaderActivity with
 * BucketImageCallback, which checks that tag before setting the bitmap.
 */
package com.solrania.leamon.comment;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter {
   Activity context;
   /**
    * Shared by all rows; it holds this adapter so it can log with logTag.
    */
   ImageLoadCallback callback = new BucketImageCallback(this);
   final String logTag = this.getClass().getSimpleName();
   AsyncImageLoaderActivity loader;
   List buckets;

   public ImageBucketAdapter(Activity context, List buckets) {
      this.context = context;
      this.buckets = buckets;
      // One loader per adapter, so its bitmap cache is shared by all rows and lasts as long as the
      // adapter; its handler belongs to the thread that builds the adapter.
      this.loader = new AsyncImageLoaderActivity();
   }

   public int getCount() {
      int count;
      if(this.buckets != null) {
         count = this.buckets.size();
      } else {
         count = 0;
      }

      return count;
   }

   public Object getItem(int position) {
      return null;
   }

   public long getItemId(int position) {
      return position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      BucketViewHolder holder;
      if(convertView == null) {
         holder = new BucketViewHolder(this);
         convertView = View.inflate(this.context, 2130903137, null);
         holder.thumbnail = (ImageView)convertView.findViewById(2131165555);
         holder.checkMark = (ImageView)convertView.findViewById(2131165738);
         holder.nameText = (TextView)convertView.findViewById(2131165739);
         holder.countText = (TextView)convertView.findViewById(2131165740);
         convertView.setTag(holder);
      } else {
         holder = (BucketViewHolder)convertView.getTag();
      }

      ImageBucket bucket = (ImageBucket)this.buckets.get(position);
      TextView countView = holder.countText;
      // The count comes from the bucket's count field, not from the size of its image list.
      StringBuilder countText = (new StringBuilder("")).append(bucket.count);
      countView.setText(countText.toString());
      holder.nameText.setText(bucket.name);
      holder.checkMark.setVisibility(View.GONE);
      if(bucket.images != null && bucket.images.size() > 0) {
         String thumbPath = ((ImageItem)bucket.images.get(0)).thumbPath;
         String path = ((ImageItem)bucket.images.get(0)).path;
         // The tag must be set before loadImage, because a cache hit calls the callback at once
         // and the callback checks this tag.
         holder.thumbnail.setTag(path);
         AsyncImageLoaderActivity imageLoader = this.loader;
         ImageView thumbnail = holder.thumbnail;
         ImageLoadCallback loadCallback = this.callback;
         imageLoader.loadImage(thumbnail, thumbPath, path, loadCallback);
      } else {
         holder.thumbnail.setImageBitmap(null);
         String tag = this.logTag;
         StringBuilder message = (new StringBuilder("no images in bucket ")).append(bucket.name);
         Log.e(tag, message.toString());
      }

      return convertView;
   }
}
