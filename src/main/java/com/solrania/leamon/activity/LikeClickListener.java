package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.article.ArticleManager;

class LikeClickListener implements View.OnClickListener {

	final ArticleDetailActivity activity;

	LikeClickListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both praise counts and the praised flag change locally before the request is sent.
	 * collectText and shareText swap visibility.
	 */
	public void onClick(View v) {
		activity.friendInfo.praiseCount = activity.friendInfo.praiseCount + 1;
		activity.friendInfo.praised = 1;
		activity.currentUser.praiseCount = activity.currentUser.praiseCount + 1;
		activity.collectText.setVisibility(View.VISIBLE);
		activity.shareText.setVisibility(View.GONE);
		ArticleManager.praise(
				activity, activity.friendInfo.id, true, 0, activity);
	}
}
