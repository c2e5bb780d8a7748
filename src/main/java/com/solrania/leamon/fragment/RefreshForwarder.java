/*
 * Passes the XListView's pull-to-refresh and load-more callbacks straight to
 * MyArticleListFragment's onRefresh and onLoadMore.
 */
package com.solrania.leamon.fragment;

import com.solrania.leamon.view.XListViewListener;

class RefreshForwarder implements XListViewListener {

	final MyArticleListFragment fragment;
	
	RefreshForwarder(MyArticleListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.onRefresh();
	}

	@Override
	public void onLoadMore() {
		fragment.onLoadMore();
	}

}
