package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.entity.ExerciseRecord;

/**
 * Toggles praise. startIndex (the praise state) 0 adds a praise by list position; any other value
 * cancels the praise for this record.
 */
class PraiseClickListener implements View.OnClickListener {
	private final ExerciseRecord item;
	private final int position;
	final WaterFallCollectionAdapter adapter;
	
	PraiseClickListener(WaterFallCollectionAdapter adapter, ExerciseRecord model, int position) {
		this.adapter = adapter;
		this.item = model;
		// The position is captured at bind time and must still point to the same record in
		// articles when the click happens.
		this.position = position;
	}

	@Override
	public void onClick(View arg0) {
		if (item.startIndex == 0) {
			ArticleManager.praiseArticleAt(adapter, adapter.context,
					position, adapter.activity.articles, 0,
					adapter.activity);
		} else {
			ArticleManager.removePraise(adapter.context, item, adapter.activity);
		}
	}
}
