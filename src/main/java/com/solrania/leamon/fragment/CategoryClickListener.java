/*
 * Click listener that opens the host fragment's article list for a category name and type fixed
 * when the listener is built.
 */
package com.solrania.leamon.fragment;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {

	final HomeFragment	host;
	private final String	categoryName;
	private final int	categoryType;

	CategoryClickListener(HomeFragment host, String categoryName, int categoryType) {
		this.host = host;
		this.categoryName = categoryName;
		this.categoryType = categoryType;
	}

	@Override
	public void onClick(View v) {

		host.openArticleList(categoryName, categoryType);
	}
}
