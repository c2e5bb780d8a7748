package com.solrania.leamon.callback;

/**
 * Extends ViewCallback, so implementers must also handle all seven view events.
 * Failures carry a message; the login check carries its result.
 */
public interface PanelCallback extends ViewCallback {
	void onOperationFailed(String message);

	void onLoginChecked(boolean success);

	void onLoginStart();

	void onComplete();
}
