/*
 * Click handler that finishes the article list activity, closing the screen it belongs to.
 */
package com.solrania.leamon.activity;

import android.view.View;

class ArticleListCloseListener implements View.OnClickListener {
	final ArticleListActivity activity;

	ArticleListCloseListener(ArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
