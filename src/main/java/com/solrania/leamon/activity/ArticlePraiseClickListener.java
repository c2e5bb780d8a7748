package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.article.ArticleManager;

/**
 * Follows the shown friend (setFollow with true for the friend's id), passing 0 through as is.
 */
class ArticlePraiseClickListener implements View.OnClickListener {
	final WaterFallFriendInfoActivity activity;
	
	ArticlePraiseClickListener(WaterFallFriendInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArticleManager.setFollow(activity.context,
				activity.friend.friendId, true, 0, activity);
	}
}
