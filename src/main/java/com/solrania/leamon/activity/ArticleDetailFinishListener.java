/*
 * Dialog button listener that finishes the whole article detail activity, rather than only closing
 * the dialog it is attached to.
 */
package com.solrania.leamon.activity;

import android.content.DialogInterface;

class ArticleDetailFinishListener implements
		DialogInterface.OnClickListener {
	final ArticleDetailActivity activity;

	ArticleDetailFinishListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
