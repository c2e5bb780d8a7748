package com.solrania.leamon.callback;

/**
 * A result is passed as a string; failure carries no payload.
 */
public interface TextListener {

	void onSuccess(String text);

	void onFailure();
}
