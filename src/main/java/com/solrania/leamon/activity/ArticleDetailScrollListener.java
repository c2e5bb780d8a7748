/*
 * Before every frame, shows headerLayout while the top of rootLayout on screen lies above
 * screenWidth pixels, and hides it otherwise.
 */
package com.solrania.leamon.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class ArticleDetailScrollListener implements
		ViewTreeObserver.OnPreDrawListener {
	final ArticleDetailActivity activity;

	ArticleDetailScrollListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		int[] location = new int[2];
		activity.rootLayout.getLocationOnScreen(location);
		if (location[1] < activity.screenWidth) {
			activity.headerLayout.setVisibility(View.VISIBLE);
		} else {
			activity.headerLayout.setVisibility(View.GONE);
		}
		// Returning true lets the pending draw go ahead.
		return true;
	}
}
