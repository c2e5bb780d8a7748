package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.article.ArticleManager;

/**
 * Same call as ArticlePraiseClickListener, but with false to remove the praise.
 */
class ArticleUnpraiseClickListener implements View.OnClickListener {
	final WaterFallFriendInfoActivity activity;
	
	ArticleUnpraiseClickListener(WaterFallFriendInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArticleManager.setPraise(activity.context, activity.friend.id,
				false, 0, activity);
	}
}
