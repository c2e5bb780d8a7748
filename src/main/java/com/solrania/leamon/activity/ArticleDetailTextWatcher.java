/*
 * Watches the comment input and shows sendView only while the text holds something besides
 * whitespace. The before and after callbacks do nothing.
 */
package com.solrania.leamon.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ArticleDetailTextWatcher implements TextWatcher {
	final ArticleDetailActivity activity;

	ArticleDetailTextWatcher(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Trimming makes input of only spaces count as empty, so "  " hides the send view while "
		// a" shows it.
		String inputString = s.toString().trim();
		if (!inputString.equals("") && (inputString != null)) {
			activity.sendView.setVisibility(View.VISIBLE);
		} else {
			activity.sendView.setVisibility(View.GONE);
		}
	}
}
