/*
 * Caches one grid cell's image, check mark and text views, so ImageGridAdapter can rebind a
 * recycled cell without looking them up again.
 */
package com.solrania.leamon.comment;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
		final ImageGridAdapter adapter;
		ImageView image;
		ImageView check;
		TextView text;

		ViewHolder(ImageGridAdapter imageGridAdapter) {
			this.adapter = imageGridAdapter;
		}
	}
