/*
 * Page change listener attached for a PhotoActivity; all three callbacks are empty, so paging
 * triggers no work.
 */
package com.solrania.leamon.comment;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
		final PhotoActivity activity;

		PageChangeListener(PhotoActivity photoActivity) {
			this.activity = photoActivity;
		}

		public void onPageScrollStateChanged(int paramInt) {
		}

		public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
		}

		public void onPageSelected(int paramInt) {
		}
	}
