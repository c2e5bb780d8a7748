package com.solrania.leamon.comment;

import android.support.v4.view.bm;

class PageChangeListener implements bm {
		final PhotoActivity activity;

		PageChangeListener(PhotoActivity photoActivity) {
			this.activity = photoActivity;
		}

		public void a(int paramInt) {
		}

		public void a(int paramInt1, float paramFloat, int paramInt2) {
		}

		public void b(int paramInt) {
		}
	}
