package com.solrania.leamon.callback;

/**
 * Reports integer value changes and a reset that carries no value.
 */
public interface ValueCallback {
	void onValueChanged(int value);

	void onReset();
}
