/*
 * Sends what is typed in the article detail comment input. The branch depends on the input's hint
 * and text. A hint containing "@" builds a reply from the stored reply target. Typed text
 * containing "回复@" without that hint opens a warning dialog. Empty input only shows a toast. Any
 * other text is saved as a new comment on the shown article.
 */
package com.solrania.leamon.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.solrania.leamon.R;
import com.solrania.leamon.article.ArticleManager;

class ArticleDetailSendCommentListener implements
		View.OnClickListener {
	final ArticleDetailActivity activity;

	ArticleDetailSendCommentListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String inputString = activity.commentInput.getText().toString()
				.trim();
		// Example: input " ok ", replyUserName "Tom" and replyContent "hi" give replyText
		// "ok回复@Tom:hi". The reply article, user, comment id and index already on the activity are
		// sent unchanged.
		if (activity.commentInput.getHint().toString().contains("@")) {
			activity.replyText = activity.commentInput.getText().toString()
					.trim() + "回复@" + activity.replyUserName + ":"
					+ activity.replyContent;

			ArticleManager.saveComment(activity,
					activity.replyText, activity.replyArticleId,
					activity.replyUserId,
					activity.replyCommentId, activity.replyIndex,
					activity);
		} else if (inputString.contains("回复@")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(activity.getString(R.string.wrongcontent));
			builder.setPositiveButton(activity.getString(R.string.determine),
					new ArticleDetailReplyDialogListener(this));
			activity.pendingDialog = builder.create();
			activity.pendingDialog.show();
		} else if (inputString.equals("")) {
			Toast.makeText(activity,
					activity.getString(R.string.post_content_cannot_be_null),
					Toast.LENGTH_SHORT).show();
		} else {
			// A new comment takes the article's type and id. replyUserId and replyCommentId are
			// cleared, so an earlier reply target is not sent again.
			activity.replyText = inputString;
			activity.replyIndex = activity.article.type;
			activity.replyArticleId = activity.article.id;
			activity.replyUserId = "";
			activity.replyCommentId = "";
			ArticleManager.saveComment(activity,
					activity.replyText, activity.replyArticleId,
					activity.replyUserId,
					activity.replyCommentId, activity.replyIndex,
					activity);
		}
	}
}
