package com.solrania.leamon.callback;

/**
 * Start, error and the save results carry no data; the sid arrives as an integer.
 */
public interface StatusCallback {
	void showLoading();

	void onSidReceived(int sid);

	void onError();

	void onSaveSuccess();

	void onSaveFailed();
}
