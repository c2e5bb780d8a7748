package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.article.ArticleManager;

class LikeClickListener implements View.OnClickListener {

	final ArticleDetailActivity activity;

	LikeClickListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both follow counts and the follow flag change locally before the request is sent.
	 * The follow button (collectText) hides and the followed button (shareText) shows.
	 */
	public void onClick(View v) {
		activity.friendInfo.fansCount = activity.friendInfo.fansCount + 1;
		activity.friendInfo.followType = 1;
		activity.currentUser.followCount = activity.currentUser.followCount + 1;
		activity.collectText.setVisibility(View.GONE);
		activity.shareText.setVisibility(View.VISIBLE);
		ArticleManager.setFollow(
				activity, activity.friendInfo.friendId, true, 0, activity);
	}
}
