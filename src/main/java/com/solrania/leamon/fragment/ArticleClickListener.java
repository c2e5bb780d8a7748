package com.solrania.leamon.fragment;

import android.content.Intent;
import android.view.View;

import com.solrania.leamon.activity.ArticleListActivity;
import com.solrania.leamon.entity.Category;

class ArticleClickListener implements View.OnClickListener {

	final HomeFragment	host;
	private final Category category;

	ArticleClickListener(HomeFragment host, Category category) {
		this.host = host;
		this.category = category;
	}

	/**
	 * Starts ArticleListActivity from the host's activity, passing the category's id and name
	 * plus a fixed category-or-topic flag of 1.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(host.getActivity(), ArticleListActivity.class);
		intent.putExtra("active_type_category_or_topic", 1);
		intent.putExtra("active_type", category.id);
		intent.putExtra("active_name", category.name);

		host.startActivity(intent);
	}
}
