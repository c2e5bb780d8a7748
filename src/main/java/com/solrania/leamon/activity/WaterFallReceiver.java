/*
 * Keeps WaterFallCollectionActivity's collected article list in step with broadcasts. Loaded pages
 * go to loadPage. A first-page failure with the no-collection error text clears stored articles of
 * that type and the list. Praise add and remove pass the article id on, and a deleted collection
 * removes the article. An added or deleted comment changes that article's count in the list, its
 * row and storage. Both load outcomes end with stopLoading and updateEmptyView.
 */
package com.solrania.leamon.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrania.leamon.article.ArticleManager;

class WaterFallReceiver extends BroadcastReceiver{
	WaterFallReceiver(final WaterFallCollectionActivity activity) {
		super();
		this.activity = activity;
	}
	final WaterFallCollectionActivity activity;
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("com.solrania.action.get_collection")){
			Bundle bundle = intent.getBundleExtra("bundle");
			int loadingState = bundle.getInt("loadingState");
			String json = bundle.getString("json");
			try {
				activity.loadPage(loadingState,json);
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				 // These calls sit in finally, so the refresh indicator stops and the empty view
				 // updates even when loading the page throws.
				 activity.stopLoading();//停止刷新
				 activity.updateEmptyView();
			 }
		}
		if(action.equals("com.solrania.action.get_collection_fail")){//收藏获取失败
			Bundle bundle = intent.getBundleExtra("bundle");
			if(bundle != null){//在第一页获取数据时删除所有的收藏
				int loadingState = bundle.getInt("loadingState");
				String errResponse = bundle.getString("errResponse");
				// Stored articles and the list are wiped only when loadingState is 0 and the error
				// text matches exactly; any other failure just updates the empty view and stops
				// loading.
				if(errResponse.equals("您还没有收藏文章") && loadingState == 0){
					//删除所有收藏
					ArticleManager.deleteArticlesByType(activity.context, activity.articleType);
					activity.articles.clear();
					activity.adapter.notifyDataSetChanged();
				}
			}
			activity.updateEmptyView();
			activity.stopLoading();//停止刷新
		}
    	if(action.equals("com.solrania.action.priase_to_water_list")){
    		Bundle bundle = intent.getBundleExtra("bundle");
    		int id = bundle.getInt("id");
    		activity.addPraise(id);
    	}
    	if(action.equals("com.solrania.action.remove_priase_to_water_list")){
    		Bundle bundle = intent.getBundleExtra("bundle");
    		int id = bundle.getInt("id");
    		activity.removePraise(id);
    	}
    	if(action.equals("com.solrania.action.delete_collection_finsh")){//删除收藏成功
    		int article = intent.getIntExtra("article",0);
    		activity.removeArticle(article, false);
    	}
    	if(action.equals("com.solrania.action.send_comment_to_article_list")){//发表评论成功，更新计数
    		Bundle bundle = intent.getExtras();
    		if(bundle != null){
    			int id = bundle.getInt("id");
    			// Linear search by article id: the first match has its count raised by one, its
    			// row redrawn and the record saved, then onReceive returns.
    			for(int i = 0;i<activity.articles.size();i++){
    				if(activity.articles.get(i).id == id){
    					activity.articles.get(i).count = activity.articles.get(i).count +1;
    					activity.adapter.refreshItem(i);
    					ArticleManager.updateArticle(activity.context, activity.articles.get(i));
    					return;
    				}
    			}
    		}
    		
			 
    	}
    	if(action.equals("com.solrania.action.delete_my_comment_to_article_list")){//删除评论
    		int id = intent.getIntExtra("id",0);
    		for(int i = 0;i<activity.articles.size();i++){
				if(activity.articles.get(i).id == id){
					// A deleted comment lowers the matching article's count by one; when the extra
					// is missing, the id defaults to 0, so only an article with id 0 could match.
					activity.articles.get(i).count = activity.articles.get(i).count -1;
					activity.adapter.refreshItem(i);
					ArticleManager.updateArticle(context, activity.articles.get(i));
					return;
				}
			}
    	}
   
	}
	
}
