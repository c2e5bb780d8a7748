/*
 * Positive button of the article delete confirmation. A click shows the detail activity's progress
 * dialog, then asks ArticleManager to remove the article that activity is showing.
 */
package com.solrania.leamon.activity;

import android.content.DialogInterface;

import com.solrania.leamon.article.ArticleManager;

// 确定要删除这篇帖子
class ArticleDeleteConfirmListener implements
		DialogInterface.OnClickListener {

	final ArticleDetailItemClickListener itemListener;

	ArticleDeleteConfirmListener(
			ArticleDetailItemClickListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		itemListener.activity.progressDialog.show();
		ArticleManager.removeArticle(itemListener.activity,
				itemListener.activity.article);
	}
}
