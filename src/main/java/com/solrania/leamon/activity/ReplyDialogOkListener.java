/*
 * OK handler for the reply warning dialog that closes the dialog stored on the all-comments
 * activity, which it reaches through the send listener.
 */
package com.solrania.leamon.activity;

import android.content.DialogInterface;

class ReplyDialogOkListener implements DialogInterface.OnClickListener {
	final SendCommentClickListener sendListener;
	ReplyDialogOkListener(SendCommentClickListener sendListener) {
		this.sendListener = sendListener;
	}
	public void onClick(DialogInterface dialog, int which) {
		sendListener.activity.dialog.dismiss();
	}
}
