/*
 * Click handler that empties the article comment box and restores its hint from a fixed string
 * resource id.
 */
package com.solrania.leamon.activity;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {

	final ArticleDetailActivity activity;

	ClearInputClickListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.commentInput.setText("");
		activity.commentInput.setHint(activity
				.getString(2131296357));
	}
}
