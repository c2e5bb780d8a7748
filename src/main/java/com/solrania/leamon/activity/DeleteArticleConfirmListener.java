package com.solrania.leamon.activity;

import android.content.DialogInterface;

import com.solrania.leamon.article.ArticleManager;

/**
 * Confirm handler: shows the progress dialog, then deletes articleId as the current user.
 * ArticleActionReceiver closes the progress dialog on the delete fail and finish actions.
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
		ArticleManager.delete(
				activity, activity.currentUser.id, articleId,
				activity);
	}
}
