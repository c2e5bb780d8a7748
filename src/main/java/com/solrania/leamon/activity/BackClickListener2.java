/*
 * Click handler that finishes the article detail activity, which returns to the screen below it.
 */
package com.solrania.leamon.activity;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

	final ArticleDetailActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}

	BackClickListener2(ArticleDetailActivity activity) {
		this.activity = activity;
	}
}
