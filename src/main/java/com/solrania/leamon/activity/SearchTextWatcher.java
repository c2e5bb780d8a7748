package com.solrania.leamon.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the search hint while the friend search field is empty, and the clear button while it
 * holds text.
 */
class SearchTextWatcher implements TextWatcher {
	final AddFriendActivity activity;

	SearchTextWatcher(AddFriendActivity activity) {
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
		if (s.length() == 0) {
			activity.searchHint.setVisibility(View.VISIBLE);
			activity.searchClearButton.setVisibility(View.GONE);
		} else {
			activity.searchHint.setVisibility(View.GONE);
			activity.searchClearButton.setVisibility(View.VISIBLE);
		}
	}
}
