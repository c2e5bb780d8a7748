/*
 * Broadcast receiver that routes article-detail events to the activity by matching the intent
 * action against fixed action strings, so at most one branch runs per broadcast. A successful
 * delete removes the article through ArticleManager, lowers the user's article count by one and
 * closes the screen, while a failed delete only closes the progress dialog. Other actions forward
 * a comment id or a praise id to the activity, or reload the comments.
 */
package com.solrania.leamon.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrania.leamon.article.ArticleManager;

class ArticleActionReceiver extends BroadcastReceiver {
	final ArticleDetailActivity activity;
	ArticleActionReceiver(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		if (action.equals("com.solrania.action.send_comment_finish_articledetail")) {
			activity.onComplete();
		} else if (action.equals("com.solrania.action.delete_article_fail")) {
			activity.progressDialog.dismiss();
		} else if (action.equals("com.solrania.action.delete_article_finsh")) {
			// The local copy is removed before the screen closes, using the article's status and
			// id.
			ArticleManager.deleteArticle(context, 
			activity.article.status, activity.article.id);
			activity.progressDialog.dismiss();
			activity.currentUser.articleCount = activity.currentUser.articleCount - 1;
			activity.finish();
		} 
		else if (action.equals("com.solrania.action.close_allcommentactivity")) {
			// The activity serves as both the context and the callback that receives the reloaded
			// comments.
			ArticleManager.loadArticleComments(activity,
			activity.pendingParentId, 0, activity.article,
			activity);
		}else if (action
				.equals("com.solrania.action.delete_my_comment_finish_articledetail")) {
			String id = intent.getStringExtra("comment_id");
			activity.onText(id);
		}else if(action.equals("com.solrania.action.priase_to_detail_list")){
			// The praise id comes as the int "id" inside a Bundle extra named "bundle", not as a
			// direct extra.
			Bundle mBundle = intent.getBundleExtra("bundle");
			int id = mBundle.getInt("id");
			activity.addPraise(id);
		}else if(action.equals("com.solrania.action.remove_priase_to_detail_list")){
			Bundle mBundle = intent.getBundleExtra("bundle");
			int id = mBundle.getInt("id");
			activity.removePraise(id);
		}
	}
}
