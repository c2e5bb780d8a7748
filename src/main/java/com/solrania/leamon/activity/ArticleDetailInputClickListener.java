/*
 * Puts focus on the comment input and toggles the soft keyboard when the comment area is tapped.
 */
package com.solrania.leamon.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ArticleDetailInputClickListener implements
		View.OnClickListener {

	final ArticleDetailActivity activity;

	ArticleDetailInputClickListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		activity.commentInput.requestFocus();
		// Focus is requested first, so the keyboard, once shown, types into the comment field.
		activity.inputManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
