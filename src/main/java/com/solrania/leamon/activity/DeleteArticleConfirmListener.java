package com.solrania.leamon.activity;

import android.content.DialogInterface;

import com.solrania.leamon.article.ArticleManager;

/**
 * Confirm handler: shows the progress dialog, then removes the current user's comment whose id is
 * held in articleId. The activity's onText (removed) or onEnd (failed) closes the progress dialog.
 */
class DeleteArticleConfirmListener implements
		DialogInterface.OnClickListener {
	final ArticleDetailActivity activity;
	private final String articleId;

	DeleteArticleConfirmListener(ArticleDetailActivity activity, 
			String articleId) {
		this.activity = activity;
		this.articleId = articleId;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.progressDialog.show();
		ArticleManager.removeComment(
				activity, activity.currentUser.id, articleId,
				activity);
	}
}
