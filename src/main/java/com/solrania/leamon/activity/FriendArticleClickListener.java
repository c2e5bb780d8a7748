/*
 * Opens ArticleDetailActivity for a clicked friend article, sending the record as
 * key_article_detail and its type field as the friendid extra.
 */
package com.solrania.leamon.activity;

import android.content.Intent;
import android.view.View;

import com.solrania.leamon.entity.ExerciseRecord;

class FriendArticleClickListener implements View.OnClickListener {
	private final ExerciseRecord item;
	final FriendArticleAdapter adapter;
	
	FriendArticleClickListener(FriendArticleAdapter adapter, ExerciseRecord item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ArticleDetailActivity.class);
		intent.putExtra("key_article_detail", item);
		intent.putExtra("friendid", item.type);
		adapter.activity.startActivity(intent);
	}
}
