/*
 * Positive button of the wrong-content dialog opened by ArticleDetailSendCommentListener. It
 * dismisses the activity's pendingDialog, which holds that same dialog, and sends nothing.
 */
package com.solrania.leamon.activity;

import android.content.DialogInterface;

class ArticleDetailReplyDialogListener implements
		DialogInterface.OnClickListener {
	final ArticleDetailSendCommentListener sendListener;

	ArticleDetailReplyDialogListener(ArticleDetailSendCommentListener sendListener) {
		this.sendListener = sendListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		sendListener.activity.pendingDialog.dismiss();
	}
}
