/*
 * Send handler on the all-comments screen that posts either a new comment on the article or a
 * reply to an earlier comment through ArticleManager.saveComment, with the activity as callback.
 * The input hint tells the two apart: a hint containing "@" means the activity's reply fields
 * already hold a reply target.
 */
package com.solrania.leamon.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.solrania.leamon.R;
import com.solrania.leamon.article.ArticleManager;

class SendCommentClickListener implements View.OnClickListener {
	final AllCommentActivity activity;
	SendCommentClickListener(AllCommentActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {
		String content = activity.commentInput.getText().toString().trim();
		if (!activity.commentInput.getHint().toString().contains("@")) {
			// Typing the reply marker by hand without a reply target is refused with an OK-only
			// dialog instead of being sent.
			if (content.contains("回复@")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(activity.getString(R.string.message_article_reply_comment_toast));
				builder.setPositiveButton(activity.getString(R.string.ok),
						new ReplyDialogOkListener(this));
				activity.dialog = builder.create();
				activity.dialog.show();
			} else {
				// Input that is empty after trimming only shows a toast and sends nothing.
				if (content.equals("")) {
					Toast toast = Toast.makeText(activity, activity.getString(R.string.message_title_input_please), Toast.LENGTH_SHORT);
					toast.show();
				} else {
					// replyPosition takes the author id and replyArticleId takes the article id.
					// replyUid and replyCommentId are cleared, so an earlier reply target is not
					// sent again.
					activity.replyTo = content;
					activity.replyPosition = activity.article.type;
					activity.replyArticleId = activity.article.id;
					activity.replyUid = "";
					activity.replyCommentId = "";
					ArticleManager.saveComment(activity, 
							activity.replyTo, activity.replyArticleId, activity.replyUid, activity.replyCommentId,
							activity.replyPosition, activity);
				}
			}
		} else {
			// The sent text joins the typed text, the marker, the reply name and the quoted
			// content, so "hi" to A about "x" gives "hi回复@A:x".
			activity.replyTo = activity.commentInput.getText().toString()
					.trim()
					+ "回复@"
					+ activity.replyName + ":" + activity.replyContent;
			ArticleManager.saveComment(activity, activity.replyTo, 
					activity.replyArticleId, activity.replyUid, activity.replyCommentId,
					activity.replyPosition, activity);
		}
	}

}
