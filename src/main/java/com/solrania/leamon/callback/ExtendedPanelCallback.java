package com.solrania.leamon.callback;

/**
 * Implementers carry the whole chain: these, PanelCallback and ViewCallback methods.
 * Reports whether the profile save succeeded.
 */
public interface ExtendedPanelCallback extends PanelCallback {
	void onSaveSuccess();

	void onSaveFailure();
}
