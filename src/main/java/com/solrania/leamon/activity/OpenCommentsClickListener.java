/*
 * Click handler that opens the all-comments screen for the current article and passes the article
 * object in the intent extra key_article.
 */
package com.solrania.leamon.activity;

import android.content.Intent;
import android.view.View;

class OpenCommentsClickListener implements View.OnClickListener {

	final ArticleDetailActivity activity;

	OpenCommentsClickListener(ArticleDetailActivity waterFallActivity) {
		this.activity = waterFallActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AllCommentActivity.class);
		intent.putExtra("key_article", activity.article);
		activity.startActivity(intent);
	}
}
