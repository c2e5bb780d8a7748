/*
 * Refreshes the image grid when a grid item is clicked. notifyDataSetChanged makes getView rebind
 * every visible cell from its ImageItem's selected flag.
 */
package com.solrania.leamon.comment;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements android.widget.AdapterView.OnItemClickListener {
		final ImageGridActivity activity;

		GridItemClickListener(ImageGridActivity imageGridActivity) {
			this.activity = imageGridActivity;
		}

		public void onItemClick(AdapterView<?> paramAdapterView,
				View paramView, int paramInt, long paramLong) {
			this.activity.adapter.notifyDataSetChanged();
		}
	}
