package com.solrania.leamon.callback;

/**
 * Implementers must also provide every BaseCallback method besides these two.
 */
public interface NamedCallback extends BaseCallback {
	void onNameChanged(String label);

	void onNameSelected(String label);
}
