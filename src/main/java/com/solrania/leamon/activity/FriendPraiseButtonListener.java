package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.entity.ExerciseRecord;

/**
 * Toggles praise. startIndex 0 adds a praise by position in articles; any other value cancels it
 * for this record.
 */
class FriendPraiseButtonListener implements View.OnClickListener {
	private final ExerciseRecord item;
	private final int position;
	final FriendArticleAdapter adapter;

	FriendPraiseButtonListener(FriendArticleAdapter adapter, ExerciseRecord item, int position) {
		this.adapter = adapter;
		this.item = item;
		// Captured at bind time; it must still index the same record when the click happens.
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		if (item.startIndex == 0) {
			ArticleManager.praiseArticleAt(adapter, adapter.context,
					position, adapter.activity.articles, 0,
					adapter.activity);
		} else {
			ArticleManager.removePraise(adapter.context, item,
					adapter.activity);
		}
	}
}
