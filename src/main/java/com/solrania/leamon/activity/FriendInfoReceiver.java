/*
 * Applies friend screen broadcasts to WaterFallFriendInfoActivity. Article load results are parsed
 * into parsedArticles and added to articles, replacing them when loadingState is 0; a failed load
 * only updates visibility and stops the loading indicators. Praise broadcasts hand the id to the
 * activity, and comment add or delete broadcasts change the matching record's count and redraw
 * that row with refreshItem.
 */
package com.solrania.leamon.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrania.leamon.article.ArticleManager;

class FriendInfoReceiver extends BroadcastReceiver {
	final WaterFallFriendInfoActivity activity;
	
	FriendInfoReceiver(WaterFallFriendInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.solrania.action.get_my_friend_article")) {
			Bundle bundle = intent.getBundleExtra("bundle");
			int loadingState = bundle.getInt("loadingState");
			String json = bundle.getString("json");
			try {
				// parseArticles fills parsedArticles, which is copied into articles and then
				// cleared so the next load starts empty.
				activity.parseArticles(json);
				// loadingState 0 clears the list first; any other value appends the parsed records
				// to what is there.
				if (loadingState == 0) {
					activity.articles.clear();
				}
				activity.articles.addAll(activity.parsedArticles);
				activity.updateListVisibility();
				// The adapter may not exist yet when a result arrives, so the notify is guarded.
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				activity.parsedArticles.clear();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs even when parsing throws, so both loading indicators always stop.
				activity.stopListLoading();
				activity.stopHeaderLoading();
			}
		} else if (action.equals("com.solrania.action.get_my_friend_article_fail")) {
			Bundle bundle = intent.getBundleExtra("bundle");
			int loadingState = bundle.getInt("loadingState");
			activity.updateListVisibility();
			activity.stopListLoading();
			activity.stopHeaderLoading();
		} else if (action.equals("com.solrania.action.priase_to_water_list")) {
			Bundle bundle = intent.getBundleExtra("bundle");
			int id = bundle.getInt("id");
			activity.praiseArticle(id, 0);
		} else if (action.equals("com.solrania.action.remove_priase_to_water_list")) {
			Bundle bundle = intent.getBundleExtra("bundle");
			int id = bundle.getInt("id");
			activity.cancelPraiseArticle(id, 0);
		} else if (action
				.equals("com.solrania.action.send_comment_to_article_list")) {
			// This action reads its id from the intent's top-level extras, not from a bundle
			// extra.
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				int id = bundle.getInt("id");
				// Only the first record with a matching id is changed, then the loop stops.
				for (int i = 0; i < activity.articles.size(); i++) {
					if (activity.articles.get(i).id == id) {
						activity.articles.get(i).count = activity.articles.get(i).count + 1;
						activity.adapter.refreshItem(i);
						break;
					}
				}
			}
		} else if (action
				.equals("com.solrania.action.delete_my_comment_to_article_list")) {
			// A missing id defaults to 0.
			int id = intent.getIntExtra("id", 0);
			for (int i = 0; i < activity.articles.size(); i++) {
				if (activity.articles.get(i).id == id) {
					activity.articles.get(i).count = activity.articles.get(i).count - 1;
					activity.adapter.refreshItem(i);
					// On delete the changed record is also written back through
					// ArticleManager.updateArticle; the add branch above does not do this.
					ArticleManager
							.updateArticle(context, activity.articles.get(i));
					break;
				}
			}
		}
	}
}
