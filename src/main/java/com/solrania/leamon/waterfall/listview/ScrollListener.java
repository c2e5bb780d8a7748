package com.solrania.leamon.waterfall.listview;

import com.solrania.leamon.view.XListViewListener;

/**
 * Refresh and load-more callbacks of XListView (onRefresh, onLoadMore).
 */
public interface ScrollListener extends XListViewListener {
}
