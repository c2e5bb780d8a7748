/*
 * Forwards the XListView's pull-to-refresh and load-more callbacks to the same-named methods of
 * WaterFallFriendInfoActivity.
 */
package com.solrania.leamon.activity;

import com.solrania.leamon.view.XListViewListener;

class PullRefreshListener implements XListViewListener {
	final WaterFallFriendInfoActivity activity;
	
	PullRefreshListener(WaterFallFriendInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.onRefresh();
	}

	@Override
	public void onLoadMore() {
		activity.onLoadMore();
	}
}
