package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.article.ArticleManager;

class UnlikeClickListener implements View.OnClickListener {

	final ArticleDetailActivity activity;

	UnlikeClickListener(ArticleDetailActivity currentActivity) {
		this.activity = currentActivity;
	}

	/**
	 * Unfollows the author: the author's fan count and my follow count drop by one and followType
	 * goes back to 0 before the request is sent; the follow button shows again.
	 */
	public void onClick(View v) {
		activity.friendInfo.fansCount = activity.friendInfo.fansCount - 1;
		activity.currentUser.followCount = activity.currentUser.followCount - 1;
		activity.friendInfo.followType = 0;
		activity.collectText.setVisibility(View.VISIBLE);
		activity.shareText.setVisibility(View.GONE);
		ArticleManager.setFollow(
				activity, activity.friendInfo.friendId, false, 0, activity);
	}
}
