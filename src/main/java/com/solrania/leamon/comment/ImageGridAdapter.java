/*
 * Backs the image picker grid: each cell shows an ImageItem's thumbnail, loaded asynchronously,
 * together with its selected state. Selection is changed by ItemClickListener, which edits the
 * item, selectedCount and the selectedPaths map held here, and reports the count through
 * countListener. That listener also posts to the handler when the limit is reached.
 * ImageLoadCallback2 checks the view tag set in getView before showing a loaded bitmap.
 */
package com.solrania.leamon.comment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter
{
  AsyncImageLoaderActivity imageLoader;
  ImageLoadCallback loadCallback = new ImageLoadCallback2(this);
  Activity activity;
  final String tag = getClass().getSimpleName();

  List items;
  /**
   * Keyed and valued by image path; ConfirmClickListener reads the values when the user confirms.
   */
  Map selectedPaths = new HashMap();
  /**
   * Kept in step with selectedPaths by ItemClickListener.
   */
  int selectedCount = 0;
  CountListener countListener = null;
  Handler handler;

  public ImageGridAdapter(Activity activity, List items, Handler handler) { this.activity = activity;
    this.items = items;
    this.imageLoader = new AsyncImageLoaderActivity();
    this.handler = handler;
  }

  public void setCountListener(CountListener countListener)
  {
    this.countListener = countListener;
  }

  public int getCount() {
    int count = 0;
    if (this.items != null) {
      count = this.items.size();
    }
    return count;
  }

  public Object getItem(int paramInt) {
    return null;
  }

  public long getItemId(int paramInt) {
    return paramInt;
  }

  public View getView(final int position, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder holder;
    // Reuses a recycled cell's ViewHolder, so findViewById runs only when a new cell is inflated.
    if (paramView == null) {
      holder = new ViewHolder(this);
      paramView = View.inflate(this.activity, R.layout.item_image_grid, null);
      holder.image = ((ImageView)paramView.findViewById(R.id.image));
      holder.check = ((ImageView)paramView.findViewById(R.id.isselected));
      holder.text = ((TextView)paramView.findViewById(R.id.item_image_grid_text));
      paramView.setTag(holder);
    }
    else {
      holder = (ViewHolder)paramView.getTag();
    }

    final ImageItem task = (ImageItem)this.items.get(position);

    // The tag records which path this possibly recycled view should show; a bitmap that arrives
    // for an older path is rejected by ImageLoadCallback2.
    holder.image.setTag(task.path);
    this.imageLoader.loadImage(holder.image, task.thumbPath, task.path, this.loadCallback);

    // The selection state is redrawn from the item on each bind, since a reused view may still
    // show the previous item's state.
    if (task.selected == true) {
      holder.text.setBackgroundResource(2130837579);
      holder.check.setImageResource(R.drawable.picture_selected);
    } else {
      holder.text.setBackgroundColor(Color.TRANSPARENT);
      holder.check.setImageResource(-1);
    }

    // A new listener per bind captures this position, item and holder, so a click acts on the item
    // currently shown.
    holder.image.setOnClickListener(new ItemClickListener(this, position, task, holder));

    return paramView;
  }
}
