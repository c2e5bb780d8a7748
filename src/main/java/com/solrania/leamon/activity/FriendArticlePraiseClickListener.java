package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.article.ArticleManager;

/**
 * Makes the same call as ArticlePraiseClickListener: follow (true) for the friend's id.
 */
class FriendArticlePraiseClickListener implements
		View.OnClickListener {
	final WaterFallFriendInfoActivity activity;

	FriendArticlePraiseClickListener(WaterFallFriendInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArticleManager.setFollow(activity.context,
				activity.friend.friendId, true, 0, activity);
	}
}
