/*
 * Feeds the photo grid of the publishing screen from the activity's thumbnails list. Each photo
 * cell shows its thumbnail with a delete button wired to a PhotoDeleteListener for that position.
 * The cell just past the last photo shows a fixed add image with the delete button hidden. Views
 * are recycled through PhotoViewHolder.
 */
package com.solrania.leamon.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

public class PhotoGridAdapter extends BaseAdapter {
   final PublishedActivity activity;
   private LayoutInflater inflater;
   private int selectedPosition = -1;

   public PhotoGridAdapter(PublishedActivity activity, Context context) {
      this.activity = activity;
      this.inflater = LayoutInflater.from(context);
   }

   public void setSelectedPosition(int position) {
      this.selectedPosition = position;
   }

   // one extra cell for the "add" button while fewer than 6 photos are chosen
   public int getCount() {
      int count;
      // Example: 3 thumbnails give 4 cells, with the add cell at position 3; 6 thumbnails give 6
      // cells and no add cell.
      if(this.activity.thumbnails.size() < 6) {
         count = this.activity.thumbnails.size() + 1;
      } else {
         count = this.activity.thumbnails.size();
      }

      return count;
   }

   public Object getItem(int position) {
      return null;
   }

   public long getItemId(int position) {
      return 0L;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      PhotoViewHolder holder;
      if(convertView == null) {
         holder = new PhotoViewHolder(this);
         convertView = this.inflater.inflate(2130903142, null);
         holder.image = (ImageView)convertView.findViewById(2131165747);
         holder.deleteButton = (Button)convertView.findViewById(2131165748);
         convertView.setTag(holder);
      } else {
         holder = (PhotoViewHolder)convertView.getTag();
      }

      // Only the position equal to the list size is the add cell, so it always comes last.
      if(position == this.activity.thumbnails.size()) {
         holder.image.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), 2130837690));
         holder.deleteButton.setVisibility(View.GONE);
         if(position == 6) {
            holder.image.setVisibility(View.GONE);
         }
      } else {
         holder.image.setImageBitmap((Bitmap)this.activity.thumbnails.get(position));
         holder.deleteButton.setVisibility(View.VISIBLE);
         // A new listener is set on each bind, replacing any left on a recycled view, so the
         // captured position matches the current cell.
         holder.deleteButton.setOnClickListener(new PhotoDeleteListener(this, position));
      }

      return convertView;
   }
}
