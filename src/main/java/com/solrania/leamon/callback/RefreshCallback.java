/*
 * One refresh event without payload; its single method suits a lambda.
 */
package com.solrania.leamon.callback;

public interface RefreshCallback {
	void onRefresh();
}
