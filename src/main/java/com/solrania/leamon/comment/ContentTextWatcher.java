/*
 * Copies the field's whole text into the composer's draftText after each edit; the two other
 * callbacks are empty.
 */
package com.solrania.leamon.comment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the composer's draftText in step with its text field.
 */
class ContentTextWatcher implements TextWatcher {
	final PublishedActivity activity;

	ContentTextWatcher(PublishedActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// Keeps a String snapshot, since the Editable is changed in place.
		activity.draftText = s.toString();
	}
}
