/*
 * Negative button of the delete confirmation built by ArticleDetailItemClickListener. A click only
 * dismisses that dialog, so the article stays.
 */
package com.solrania.leamon.activity;

import android.content.DialogInterface;

// 取消删除动作
class ArticleDeleteCancelListener implements
		DialogInterface.OnClickListener {
	final ArticleDetailItemClickListener itemListener;

	ArticleDeleteCancelListener(
			ArticleDetailItemClickListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
