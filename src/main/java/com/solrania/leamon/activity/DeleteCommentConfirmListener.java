/*
 * Confirm handler for deleting a comment: it shows the activity's progress dialog, then asks
 * ArticleManager to remove the comment for the current user, and the activity receives the result.
 */
package com.solrania.leamon.activity;

import android.content.DialogInterface;

import com.solrania.leamon.article.ArticleManager;

class DeleteCommentConfirmListener implements DialogInterface.OnClickListener {
	final AllCommentActivity activity;
	private final String commentId;
	DeleteCommentConfirmListener(AllCommentActivity activity, String commentId) {
		this.activity = activity;
		this.commentId = commentId;
	}
	public void onClick(DialogInterface dialog, int which) {
		activity.progressDialog.show();
		ArticleManager.removeComment(activity, activity.userInfo.id, commentId, 
				activity);
	}
}
