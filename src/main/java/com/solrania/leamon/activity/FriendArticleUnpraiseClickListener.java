package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.article.ArticleManager;

/**
 * Makes the same call as ArticleUnpraiseClickListener: follow false for the friend's id.
 */
class FriendArticleUnpraiseClickListener implements
		View.OnClickListener {
	final WaterFallFriendInfoActivity activity;

	FriendArticleUnpraiseClickListener(WaterFallFriendInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArticleManager.setFollow(activity.context,
				activity.friend.friendId, false, 0, activity);
	}
}
