/*
 * Click handler that does nothing, so a click on its view has no effect.
 */
package com.solrania.leamon.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final ArticleDetailActivity activity;
	NoOpClickListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}
	public void onClick(View v) {}
}
