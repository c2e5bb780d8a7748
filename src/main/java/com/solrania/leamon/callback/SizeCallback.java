package com.solrania.leamon.callback;

/**
 * Both methods pass width first, then height.
 */
public interface SizeCallback {

	void onSizeMeasured(int width, int height);

	void onSizeChanged(int width, int height);
}
