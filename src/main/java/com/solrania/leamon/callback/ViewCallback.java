/*
 * Seven events without payload; PanelCallback and ExtendedPanelCallback extend it.
 */
package com.solrania.leamon.callback;

public interface ViewCallback {
	void onSyncSuccess();

	void onCancelled();

	void onUploadStart();

	void onRequestFailed();

	void onBindProgress();

	void onTimeout();

	void onIdle();
}
