/*
 * Dialog button listener for the article detail screen. It closes only the dialog it belongs to
 * and leaves the activity open.
 */
package com.solrania.leamon.activity;

import android.content.DialogInterface;

//弹出的对话框（dialog）的取消按钮
class ArticleDetailDismissListener implements
		DialogInterface.OnClickListener {
	final ArticleDetailActivity activity;

	ArticleDetailDismissListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
