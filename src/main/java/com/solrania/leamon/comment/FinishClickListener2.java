/*
 * Click listener that finishes the PublishedActivity it was created with, closing that screen.
 */
package com.solrania.leamon.comment;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
		final PublishedActivity activity;

		FinishClickListener2(PublishedActivity publishedActivity) {
			this.activity = publishedActivity;
		}

		public void onClick(View paramView) {
			this.activity.finish();
		}
	}
