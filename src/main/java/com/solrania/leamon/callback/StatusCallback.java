package com.solrania.leamon.callback;

/**
 * Start, finish and stop carry no data; state arrives as an integer.
 */
public interface StatusCallback {
	void onStart();

	void onFinish();

	void onStop();

	void onStatusChanged(int engineState);

	void onError();
}
