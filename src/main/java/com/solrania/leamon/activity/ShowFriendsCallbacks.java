/*
 * Forwards the list view's pull-down refresh and pull-up load-more callbacks to the matching
 * ShowFriendsActivity methods, with no logic of its own.
 */
package com.solrania.leamon.activity;

import com.solrania.leamon.view.XListViewListener;

class ShowFriendsCallbacks implements XListViewListener{
	ShowFriendsCallbacks(final ShowFriendsActivity activity) {
		super();
		this.activity = activity;
	}
	final ShowFriendsActivity activity;
	@Override
	public void onRefresh() {//下拉刷新
		activity.onRefresh();
	}

	@Override
	public void onLoadMore() {//上拉加载
		activity.onLoadMore();
	}
	
}
