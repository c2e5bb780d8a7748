/*
 * Passes the list view's pull-down refresh and pull-up load-more events straight to
 * WaterFallCollectionActivity's onRefresh and onLoadMore.
 */
package com.solrania.leamon.activity;

import com.solrania.leamon.view.XListViewListener;

class WaterFallCallbacks implements XListViewListener{
	WaterFallCallbacks(final WaterFallCollectionActivity activity) {
		this.activity = activity;
	}
	final WaterFallCollectionActivity activity;
	@Override
	public void onRefresh() {//下拉刷新文章
		 activity.onRefresh();
	}
	@Override
	public void onLoadMore() {//上拉加载更多文章
		 activity.onLoadMore();
	}
}
