package com.solrania.leamon.callback;

/**
 * Extends ViewCallback, so implementers must also handle all seven view events.
 */
public interface PanelCallback extends ViewCallback {
	void onPanelToggled(boolean isOpen);

	void onPanelOpen();

	void onPanelClose();

	void onPanelTitle(String title);
}
