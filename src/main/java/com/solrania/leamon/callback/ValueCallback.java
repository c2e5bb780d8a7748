package com.solrania.leamon.callback;

/**
 * Reports a removal with its integer value and an update that carries no value.
 */
public interface ValueCallback {
	void onRemoved(int value);

	void onUpdated();
}
