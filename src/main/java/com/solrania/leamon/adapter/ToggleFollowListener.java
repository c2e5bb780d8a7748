package com.solrania.leamon.adapter;

import android.view.View;

import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.article.ArticleManager;

/**
 * The like control acts as a toggle. startIndex 0 praises the article, and any other value removes
 * the praise.
 */
class ToggleFollowListener implements View.OnClickListener{

	final ArticleListAdapter outer;
	private final ExerciseRecord entity;
	private final int position;
	ToggleFollowListener(ArticleListAdapter outer,ExerciseRecord entity,int position){
		this.outer = outer;
		this.entity = entity;
		this.position = position;
	}
	@Override
	public void onClick(View view) {
		if (entity.startIndex == 0) {
		      // Passes the position and the list so the record at that index can be updated after
		      // the call.
		      ArticleManager.praiseArticleAt(outer, outer.context, position, outer.items, 0, outer.listener);
		    }
		    else {
		      ArticleManager.removePraise(outer.context, entity, outer.listener);
		    }
	}

}
