package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.article.ArticleManager;

class UnlikeClickListener implements View.OnClickListener {

	final ArticleDetailActivity activity;

	UnlikeClickListener(ArticleDetailActivity currentActivity) {
		this.activity = currentActivity;
	}

	/**
	 * Reverses a like: both counts drop by one and praised goes back to 0 before the request is
	 * sent.
	 */
	public void onClick(View v) {
		activity.friendInfo.praiseCount = activity.friendInfo.praiseCount - 1;
		activity.currentUser.praiseCount = activity.currentUser.praiseCount - 1;
		activity.friendInfo.praised = 0;
		activity.collectText.setVisibility(View.GONE);
		activity.shareText.setVisibility(View.VISIBLE);
		ArticleManager.praise(
				activity, activity.friendInfo.id, false, 0, activity);
	}
}
