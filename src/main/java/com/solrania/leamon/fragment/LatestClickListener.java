/*
 * Handles the latest-articles button. It opens ArticleListActivity with
 * active_type_category_or_topic 1 and active_type 0, whereas openArticleList sends 0 and a topic
 * id.
 */
package com.solrania.leamon.fragment;

import android.content.Intent;
import android.view.View;

import com.solrania.leamon.activity.ArticleListActivity;

class LatestClickListener implements View.OnClickListener {

	final HomeFragment homeFragment;

	LatestClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;

	}

	@Override
	public void onClick(View v) {


			Intent intent = new Intent(homeFragment.getActivity(),
					ArticleListActivity.class);
			intent.putExtra("active_type_category_or_topic", 1);
			intent.putExtra("active_type", 0);
			intent.putExtra("active_name", "最新");

			homeFragment.startActivity(intent);

	}
}
