package com.solrania.leamon.callback;

/**
 * Receives text edits and submissions with the text; clearing passes nothing.
 */
public interface TextCallback {
	void onTextChanged(String text);

	void onTextSubmitted(String text);

	void onCleared();
}
