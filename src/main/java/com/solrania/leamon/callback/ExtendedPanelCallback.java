package com.solrania.leamon.callback;

/**
 * Implementers carry the whole chain: these, PanelCallback and ViewCallback methods.
 */
public interface ExtendedPanelCallback extends PanelCallback {
	void onPanelExpanded();

	void onPanelCollapsed();
}
