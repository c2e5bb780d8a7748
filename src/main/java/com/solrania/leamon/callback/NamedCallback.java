/*
 * Adds label-only result and error events to BaseCallback's five methods.
 */
package com.solrania.leamon.callback;

public interface NamedCallback extends BaseCallback {
	void onResult(String label);

	void onError(String label);
}
