package com.solrania.leamon.callback;

/**
 * Extended by ExtendedCallback and NamedCallback; a method added here must be implemented by both.
 */
public interface BaseCallback {
	void onShow();

	void onHide();

	void onMessage(String msg);

	void onDismiss();

	void onResult(int code, String msg);
}
