package com.solrania.leamon.callback;

/**
 * Entered text is passed as a string; clicks carry no payload.
 */
public interface TextListener {

	void onTextEntered(String text);

	void onClicked();
}
