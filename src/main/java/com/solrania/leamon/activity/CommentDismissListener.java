/*
 * Dialog button handler on the all-comments screen that dismisses the dialog whose button was
 * pressed and nothing more.
 */
package com.solrania.leamon.activity;

import android.content.DialogInterface;

class CommentDismissListener implements DialogInterface.OnClickListener {
	final AllCommentActivity activity;
	CommentDismissListener(AllCommentActivity activity) {
		this.activity = activity;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
