/*
 * Routes broadcasts about the user's own articles to MyArticleListFragment by action string. User
 * info and article results are parsed by the fragment. An article fetch failure shows either
 * circleListView or the article list and ends loading and refreshing. Comment sent and comment
 * deleted broadcasts change the matching article's count by one, redraw only its row through
 * updateItemCounts, and store the changed article through ArticleManager. The fragment's lists and
 * views must exist before any of these broadcasts arrives.
 */
package com.solrania.leamon.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.article.ArticleManager;

/**
 * The Class MyArticleReceiver.
 */
class MyArticleReceiver extends BroadcastReceiver {
	
	final MyArticleListFragment fragment;

	MyArticleReceiver(MyArticleListFragment fragArticleListFragment) {
		this.fragment = fragArticleListFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// stopLoading runs here only when reading or parsing the user info throws.
		if (action.equals("com.solrania.action.get_my_info")) {
			try {
				Bundle b = intent.getBundleExtra("bundle");
				String json = b.getString("json");
				fragment.parseUserInfo(context, json);
			} catch (Exception e) {
				e.printStackTrace();
				fragment.stopLoading();
			}
		} else if (action.equals("com.solrania.action.get_my_article")) {

			Bundle b = intent.getBundleExtra("bundle");
			if (b != null) {
				// fetchedArticles is emptied before each parse, so an earlier response does not
				// carry into this one.
				fragment.fetchedArticles.clear();
				int loadingState = b.getInt("loadingState");
				String json = b.getString("json");
				try {
					fragment.parseArticles(json, loadingState);
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// Loading ends whether or not parsing throws; parse errors are only printed.
					fragment.stopLoading();
				}
			}

		} else if (action.equals("com.solrania.action.get_my_article_fail")) {

			Bundle b = intent.getBundleExtra("bundle");
			if (b != null) {
				String errResponse = b.getString("errResponse");
				// With no articles, circleListView is shown in place of the article list;
				// otherwise the article list is shown.
				if (fragment.articles.size() == 0) {
					fragment.circleListView.setVisibility(View.VISIBLE);
					fragment.articleListView.setVisibility(View.GONE);
				} else {
					fragment.circleListView.setVisibility(View.GONE);
					fragment.articleListView.setVisibility(View.VISIBLE);
				}
				// Load more is offered only beyond five articles; e.g. five articles disable it
				// and six enable it.
				if (fragment.articles.size() <= 5) {
					fragment.articleListView.setPullLoadEnable(false);
				} else {
					fragment.articleListView.setPullLoadEnable(true);
				}

				MyApplication.fragmentManager
						.markNow("MyArticleListFragment");
				fragment.stopLoading();
				fragment.stopRefreshing();
			}
		} else if (action.equals("com.solrania.action.get_my_info_fail")) {
			fragment.stopLoading();
			fragment.stopRefreshing();
		} else if (action
				.equals("com.solrania.action.send_comment_to_article_list")) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				int article_id = bundle.getInt("id");
				// Stops at the first article with a matching id; an id not in the list changes
				// nothing.
				for (int i = 0; i < fragment.articles.size(); i++) {
					if (fragment.articles.get(i).id == article_id) {
						fragment.articles.get(i).count = fragment.articles
								.get(i).count + 1;
						fragment.articleAdapter.updateItemCounts(i);
						ArticleManager.updateArticle(fragment.appContext,
								fragment.articles.get(i));
						return;
					}
				}
			}
		} else if (action
				.equals("com.solrania.action.delete_my_comment_to_article_list")) {
			// A missing id extra reads as 0.
			int article_id = intent.getIntExtra("id", 0);
			for (int i = 0; i < fragment.articles.size(); i++) {
				if (fragment.articles.get(i).id == article_id) {
					fragment.articles.get(i).count = fragment.articles.get(i).count - 1;
					fragment.articleAdapter.updateItemCounts(i);
					ArticleManager.updateArticle(context, fragment.articles.get(i));
					return;
				}
			}
		} else if (action.equals("com.solrania.action.send_comment_to_article_list")) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				int article_id = bundle.getInt("id");
				for (int i = 0; i < fragment.articles.size(); i++) {
					if (fragment.articles.get(i).id == article_id) {
						fragment.articles.get(i).count = fragment.articles
								.get(i).count + 1;
						fragment.articleAdapter.updateItemCounts(i);
						ArticleManager.updateArticle(fragment.appContext,
								fragment.articles.get(i));
						return;
					}
				}
			}
		}

	}

}
