/*
 * Card click handler that opens ArticleDetailActivity for its captured ExerciseRecord.
 */
package com.solrania.leamon.adapter;

import android.content.Intent;
import android.view.View;

import com.solrania.leamon.activity.ArticleDetailActivity;
import com.solrania.leamon.entity.ExerciseRecord;

class OpenArticleListener implements View.OnClickListener{

	final ArticleListAdapter outer;
	private final ExerciseRecord entity;
	OpenArticleListener(ArticleListAdapter outer,ExerciseRecord entity){
		this.outer = outer;
		this.entity = entity;
		
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(outer.context,ArticleDetailActivity.class);
	      // CLEAR_TOP reuses a detail activity already running in the task and closes the
	      // activities above it.
	      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	      // The record travels as an extra, so ExerciseRecord must be Serializable or Parcelable;
	      // its type field is sent as friendid.
	      intent.putExtra("key_article_detail", entity);
	      intent.putExtra("friendid", entity.type);
	      outer.context.startActivity(intent);
	}

}
