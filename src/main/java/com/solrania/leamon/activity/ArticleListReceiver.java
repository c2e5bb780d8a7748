/*
 * Applies article broadcasts to an ArticleListActivity, choosing the work by intent action. The
 * actions remove a missing article, reparse the whole list from JSON, stop loading on failure, add
 * or remove a like, and raise or lower an article's comment count. Most actions read a "bundle"
 * extra and do nothing when it is absent. The two comment actions read the id from the intent's
 * own extras instead. The loops here match articles by id and change only the first match.
 */
package com.solrania.leamon.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.entity.ExerciseRecord;

import java.util.ArrayList;
import java.util.List;

class ArticleListReceiver extends BroadcastReceiver {
	final ArticleListActivity activity;

	ArticleListReceiver(ArticleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.solrania.action.dynamic_not_exits")) {

			int articleId;
			Bundle bundle = intent.getBundleExtra("bundle");
			if (bundle != null) {
				articleId = bundle.getInt("id");
				for (int i = 0; i < activity.articles.size(); i++) {
					ExerciseRecord temp = (ExerciseRecord) activity.articles.get(i);
					int id = temp.id;
					// The loop breaks right after remove(i), so it never continues over shifted
					// indexes. The adapter receives the same list, cast to ArrayList.
					if (id == articleId) {
						activity.articles.remove(i);
						activity.adapter.updateItems((ArrayList) activity.articles);
						break;
					}
				}
			}
		} else if (action
				.equals("com.solrania.action.get_all_article")) {
			Bundle bundle = intent.getBundleExtra("bundle");
			if (bundle != null) {
				// 帖子信息的集合
				activity.pendingArticles.clear(); // 每次调用会把帖子的信息清空
				// loadingState is passed through to parseArticles unchanged. Only parseArticles
				// gives it meaning.
				int loadingState = bundle.getInt("loadingState");
				String articleJson = bundle.getString("json");
				try {
					// Parse errors are only printed; finally still stops loading and marks the
					// load time in the value cache.
					activity.parseArticles(articleJson, loadingState);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					activity.stopLoading();
					MyApplication.fragmentManager.markNow(activity.logTag);
				}
			}
		} else if (action
				.equals("com.solrania.action.get_all_article_fail")) {
			// On failure, loading stops but markNow is not called.
			activity.stopLoading();
		} else if (action.equals("com.solrania.action.priase_to_article_list")) {
			int articleId;
			Bundle bundle = intent.getBundleExtra("bundle");
			if (bundle != null) {
				articleId = bundle.getInt("id");
				activity.addPraise(articleId);
			}
		} else if (action
				.equals("com.solrania.action.remove_priase_to_article_list")) {
			int articleId;
			Bundle bundle = intent.getBundleExtra("bundle");
			if (bundle != null) {
				articleId = bundle.getInt("id");
				activity.removePraise(articleId);
			}
		} else if (action
				.equals("com.solrania.action.send_comment_to_article_list")) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				int articleId = bundle.getInt("id");
				for (ExerciseRecord article : (List<ExerciseRecord>) activity.articles) {
					if (article.id == articleId) {
						// Example: a count of 4 becomes 5. The whole list is redrawn afterwards,
						// even when no article matched.
						int count = article.count + 1;
						article.count = count;
						break;
					}
				}
				activity.adapter.notifyDataSetChanged();
			}
		} else if (action
				.equals("com.solrania.action.delete_my_comment_to_article_list")) {
			// This action reads id straight from the intent, defaulting to 0 when absent. The
			// matching article's count drops by one, only its row is redrawn, and the changed
			// record goes to ArticleManager.updateArticle.
			int articleId = intent.getIntExtra("id", 0);
			for (int i = 0; i < activity.articles.size(); i++) {
				ExerciseRecord article = (ExerciseRecord) activity.articles.get(i);
				int id = article.id;
				if (id == articleId) {
					int count = ((ExerciseRecord) activity.articles.get(i)).count;
					((ExerciseRecord) activity.articles.get(i)).count = count - 1;
					activity.adapter.updateItemView(i);
					ArticleManager.updateArticle(context,
							(ExerciseRecord) activity.articles.get(i));
					break;
				}
			}
		}
	}
}
