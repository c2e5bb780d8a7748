package com.solrania.leamon.fragment;

import android.content.Intent;
import android.view.View;

import com.solrania.leamon.activity.ArticleDetailActivity;
import com.solrania.leamon.activity.ArticleListActivity;
import com.solrania.leamon.entity.Banner;

/**
 * Banner click handler. banner.linkType picks the target: 0 opens the article detail, 1 opens
 * the article list, and other values do nothing. banner.targetId is the key passed in both cases.
 */
class ArticleItemClickListener2 implements View.OnClickListener {

	final HomeFragment homeFragment;

	private final Banner banner;

	ArticleItemClickListener2(HomeFragment homeFragment,
			Banner banner) {
		this.homeFragment = homeFragment;
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {

		int clickMode = this.banner.linkType;
		int topicId = this.banner.targetId;

		if (clickMode == 0) {

			Intent intent = new Intent(homeFragment.getActivity(),
					ArticleDetailActivity.class);
			intent.putExtra("key_comments_to_article_detail", topicId);
			homeFragment.startActivity(intent);

		} else if (clickMode == 1) {

			Intent intent = new Intent(homeFragment.getActivity(),
					ArticleListActivity.class);
			intent.putExtra("active_type_category_or_topic", 0);
			intent.putExtra("active_type", topicId);

			if (this.banner.title.equals(""))
				intent.putExtra("active_name", "");
			else
				intent.putExtra("active_name", this.banner.title);

			
			homeFragment.startActivity(intent);

		}
	}

}
