package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.article.ArticleManager;

/**
 * Same call as ArticlePraiseClickListener, but with false to remove the follow.
 */
class ArticleUnpraiseClickListener implements View.OnClickListener {
	final WaterFallFriendInfoActivity activity;
	
	ArticleUnpraiseClickListener(WaterFallFriendInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArticleManager.setFollow(activity.context, activity.friend.friendId,
				false, 0, activity);
	}
}
