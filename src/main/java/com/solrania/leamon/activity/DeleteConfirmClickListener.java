/*
 * Positive-button handler of the delete confirmation dialog: it asks ArticleManager to unstore the
 * chosen record, passing the collection activity as both context and callback, then dismisses the
 * dialog.
 */
package com.solrania.leamon.activity;

import android.content.DialogInterface;

import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.entity.ExerciseRecord;

class DeleteConfirmClickListener implements
		DialogInterface.OnClickListener {
	private final ExerciseRecord item;
	final DeleteConfirmListener owner;

	DeleteConfirmClickListener(DeleteConfirmListener owner, ExerciseRecord item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ArticleManager.unstoreArticle(owner.adapter.activity, item,
				owner.adapter.activity);
		dialog.dismiss();
	}
}
