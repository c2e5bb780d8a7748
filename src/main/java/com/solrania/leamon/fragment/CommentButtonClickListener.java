/*
 * Handles the comment button on one article row. When startIndex is 0 it has ArticleManager praise
 * the article at its position in fragment.articles; otherwise it has ArticleManager remove the
 * praise for that article.
 */
package com.solrania.leamon.fragment;

import android.view.View;

import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.entity.ExerciseRecord;

class CommentButtonClickListener implements View.OnClickListener {

	private final ExerciseRecord article;
	/**
	 * Captured at bind time; it indexes fragment.articles, so it matches this article only while
	 * that list keeps its order.
	 */
	private final int position;
	final ArticleListAdapter adapter;
	
	CommentButtonClickListener(ArticleListAdapter adapter, ExerciseRecord article, int position){
		this.adapter = adapter;
		this.article = article;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		if (article.startIndex == 0) {
			ArticleManager.praiseArticleAt(
					adapter,
					adapter.context, position,
					adapter.fragment.articles, 0, adapter.fragment);
		} else {
			ArticleManager.removePraise(
					adapter.context, article, adapter.fragment);
		}
	}

}
