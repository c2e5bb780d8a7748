/*
 * Click handler for one article row: a tap starts ArticleDetailActivity from the adapter's
 * fragment's activity and passes the row's ExerciseRecord as the "key_article_detail" extra, so
 * ExerciseRecord must be storable in an Intent.
 */
package com.solrania.leamon.fragment;

import android.content.Intent;
import android.view.View;

import com.solrania.leamon.activity.ArticleDetailActivity;
import com.solrania.leamon.entity.ExerciseRecord;

class ArticleItemClickListener implements View.OnClickListener {

	private final ExerciseRecord article;
	final ArticleListAdapter adapter;
	
	ArticleItemClickListener(ArticleListAdapter adapter, ExerciseRecord article){
		this.adapter = adapter;
		this.article = article;		
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.fragment.getActivity(),
				ArticleDetailActivity.class);

		intent.putExtra("key_article_detail", article);
		adapter.fragment.getActivity().startActivity(intent);
	}

}
