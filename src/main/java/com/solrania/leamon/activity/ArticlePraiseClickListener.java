package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.article.ArticleManager;

/**
 * Sets praise to true for the shown friend's id, passing 0 through as is.
 */
class ArticlePraiseClickListener implements View.OnClickListener {
	final WaterFallFriendInfoActivity activity;
	
	ArticlePraiseClickListener(WaterFallFriendInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ArticleManager.setPraise(activity.context,
				activity.friend.id, true, 0, activity);
	}
}
