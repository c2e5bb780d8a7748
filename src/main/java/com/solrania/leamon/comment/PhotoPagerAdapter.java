/*
 * Pages through a list of views for PhotoActivity. count is taken once from the list at
 * construction, so later size changes to the list are not seen. Positions are reduced modulo
 * count. getItemPosition returns POSITION_NONE, so the pager recreates pages whenever
 * notifyDataSetChanged is called.
 */
package com.solrania.leamon.comment;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.ArrayList;

class PhotoPagerAdapter extends PagerAdapter {
		final PhotoActivity activity;
		private int count;
		private ArrayList images;

		public PhotoPagerAdapter(PhotoActivity photoActivity,
				ArrayList paramArrayList) {
			this.activity = photoActivity;
			this.images = paramArrayList;
			int i;
			if (paramArrayList == null) {
				i = 0;
			} else {
				i = paramArrayList.size();
			}
			this.count = i;
		}

		public int getItemPosition(Object paramObject) {
			return -2;
		}

		public Object instantiateItem(View paramView, int paramInt) {
			// Any exception from addView is ignored, and the view is still returned as the page
			// object.
			try {
				((ViewPager) paramView).addView(
						(View) this.images.get(paramInt % this.count), 0);
			} catch (Exception localException) {
			}
			return this.images.get(paramInt % this.count);
		}

		public void destroyItem(View paramView, int paramInt, Object paramObject) {
			((ViewPager) paramView).removeView((View) this.images
					.get(paramInt % this.count));
		}

		public boolean isViewFromObject(View paramView, Object paramObject) {
			// Each page object is the view itself, so identity decides the match.
			if (paramView == paramObject)
				return true;
			return false;
		}

		public int getCount() {
			return this.count;
		}

		public void finishUpdate(View paramView) {
		}
	}
