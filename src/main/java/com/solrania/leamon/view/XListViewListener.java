/*
 * Callbacks from RefashCircleXListView to start a refresh or load more items.
 */
package com.solrania.leamon.view;

public interface XListViewListener {
	public void onRefresh();

	public void onLoadMore();
}
