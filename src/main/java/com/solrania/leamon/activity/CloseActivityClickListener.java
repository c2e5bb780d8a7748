/*
 * Click handler that finishes the all-comments activity it was created with, closing that screen.
 */
package com.solrania.leamon.activity;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
	final AllCommentActivity activity;
	CloseActivityClickListener(AllCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
