package com.solrania.leamon.callback;

/**
 * Extended by PanelCallback; a method added here must be implemented by every panel callback.
 */
public interface ViewCallback {
	void onViewResumed();

	void onViewAttached();

	void onViewDetached();

	void onViewShown();

	void onViewHidden();

	void onViewUpdated();

	void onViewRefreshed();
}
