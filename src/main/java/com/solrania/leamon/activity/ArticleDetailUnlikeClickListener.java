/*
 * Click handler for the unlike control. It asks ArticleManager.removePraise to take back the like
 * on the article the detail activity shows.
 */
package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.article.ArticleManager;

class ArticleDetailUnlikeClickListener implements
		View.OnClickListener {
	final ArticleDetailActivity activity;

	ArticleDetailUnlikeClickListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArticleManager.removePraise(activity,
				activity.article,
				activity);
	}
}
