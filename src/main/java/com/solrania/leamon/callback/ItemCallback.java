package com.solrania.leamon.callback;

/**
 * Success passes both index and text; failure passes neither.
 */
public interface ItemCallback {
	void onSuccess(int index, String item);

	void onFailure();
}
