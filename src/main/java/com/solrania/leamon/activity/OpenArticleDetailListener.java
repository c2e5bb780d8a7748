/*
 * Opens ArticleDetailActivity for a clicked collection row, passing the record as the
 * key_article_detail extra; unlike the friend list listener it sends no friendid.
 */
package com.solrania.leamon.activity;

import android.content.Intent;
import android.view.View;

import com.solrania.leamon.entity.ExerciseRecord;

class OpenArticleDetailListener implements View.OnClickListener {
	final WaterFallCollectionAdapter adapter;
	private final ExerciseRecord item;
	
	OpenArticleDetailListener(WaterFallCollectionAdapter adapter, ExerciseRecord item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity,
				ArticleDetailActivity.class);
		intent.putExtra("key_article_detail", item);
		adapter.activity.startActivity(intent);
	}
}
