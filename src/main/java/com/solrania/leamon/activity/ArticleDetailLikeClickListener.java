/*
 * Click handler for the like control. It asks ArticleManager.praiseArticle to like the article the
 * detail activity shows, passing that activity alongside it.
 */
package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.article.ArticleManager;

//赞
class ArticleDetailLikeClickListener implements
		View.OnClickListener {

	final ArticleDetailActivity activity;

	ArticleDetailLikeClickListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArticleManager.praiseArticle(activity,
				activity.article,
				activity);
	}
}
