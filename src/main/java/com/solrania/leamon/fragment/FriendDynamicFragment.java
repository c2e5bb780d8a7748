/*
 * Shows the friends' activity feed, stored locally as article type 3. onViewCreated binds the list
 * and registers a DynamicReceiver. onActivityCreated then configures the list and builds the
 * adapter from the local store, in that order. Pull gestures request pages through
 * ArticleManager.loadFriendArticles. The replies come back as broadcasts, and the receiver passes
 * them to parseDynamics, which fills ExerciseRecord objects from JSON, persists them and updates
 * the adapter. The dynamics, adapter and pendingComments fields are package-visible because
 * DynamicReceiver reads and changes them directly.
 */
package com.solrania.leamon.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.R;
import com.solrania.leamon.adapter.ArticleListAdapter;
import com.solrania.leamon.callback.SizeCallback;
import com.solrania.leamon.article.ArticleManager;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.DensityUtil;
import com.solrania.leamon.view.RefashCircleXListView;
import com.solrania.leamon.view.XListViewListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendDynamicFragment extends Fragment implements SizeCallback,XListViewListener{

	private RefashCircleXListView listView;
	
	private UserProfile user;
	/**
	 * Paging cursor from "startnextpos". It lives only in memory, so a new fragment instance
	 * starts at 0.
	 */
	private int nextPos;
	/**
	 * Displayed feed. loadDynamics replaces this reference with a new query result, and
	 * parseDynamics then extends that list in place.
	 */
	List dynamics = new ArrayList(20);
	ArticleListAdapter adapter;
	List pendingComments = new ArrayList(20);
	/**
	 * Fewer than 5 records disables load-more.
	 */
	private int pageSize = 5;
	String pageName = "FriendDynamicNewFragment";
	private final String pageTag = "FriendDynamicNewFragment";
	private BroadcastReceiver receiver = new DynamicReceiver(this);
	
	private void registerReceiver3() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.send_comment_finish_articledetail");
		filter.addAction("com.solrania.action.dynamic_not_exits");
		filter.addAction("com.solrania.action.get_friend_dynamic");
		filter.addAction("com.solrania.action.get_friend_dynamic_fail");
		filter.addAction("com.solrania.action.priase_to_article_list");
		filter.addAction("com.solrania.action.remove_priase_to_article_list");
		filter.addAction("com.solrania.action.send_comment_to_article_list");
		filter.addAction("com.solrania.action.delete_my_comment_to_article_list");
		getActivity().registerReceiver(receiver, filter);
	}
	
	private void setupListView(){
		
		listView.setFocusable(true);
	    listView.setFocusableInTouchMode(true);
	    listView.setPullLoadEnable(true);
	    listView.setPullRefreshEnable(true);
	    listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, false));
	}
	
	/**
	 * Loads type-3 articles for the current user from the store and builds a fresh adapter on each
	 * call. It starts a pull-down refresh once isIntervalElapsed reports true for pageName at
	 * 600000 ms, which is ten minutes. Any exception is caught and printed.
	 */
	private void loadDynamics() {
		try {
			if(dynamics != null && dynamics.size() > 0 ){
				dynamics.clear();
			}
			// This assignment replaces the list object, so the clear above empties only the
			// previous list.
			dynamics = ArticleManager.queryArticles(getActivity(), null, "article_type = ? and user_id = ?", new String[]{"3",user.id + ""}, null, null, null);
			ArticleManager.parseImages(dynamics);
			adapter = new ArticleListAdapter(getActivity(), dynamics,listView,this);
			listView.setAdapter(adapter);
			if (dynamics.size() < pageSize) {
				listView.setPullLoadEnable(false);
			}else{
				listView.setPullLoadEnable(true);
			}
			if (MyApplication.fragmentManager.isIntervalElapsed(pageName, new Date().getTime(), 600000L)) {
				listView.startRefresh(DensityUtil.dip2px(getActivity(), 60.0F));
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setListener(){
		listView.setXListViewListener(this);
	}
	
	final void stopRefresh(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	private void bindViews(View view){
		listView = (RefashCircleXListView) view.findViewById(R.id.dynaminc_listv);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_friend_dynamic, null);
		return rootView;
	}

	@Override
	public void onPraised(int id, int position) {
		praiseArticle(id);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		user = UserProfile.getInstance();
	    
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
		registerReceiver3();
	}
	
	/**
	 * Turns one server page into ExerciseRecord objects, reusing that class's fields for feed
	 * data. id holds the article id, type the author uid, name the text, count the comment count
	 * and level the praise count. remark holds ctime, title the user name, subtitle the avatar,
	 * startIndex check_praise and endIndex check_fav. A missing required key throws JSONException,
	 * and no records are added.
	 */
	public void parseDynamics(String json,int loadingState) throws JSONException{
		
		JSONObject object = new JSONObject(json);
		nextPos = object.getInt("startnextpos"); 
		JSONArray array = object.getJSONArray("info");
		for (int i = 0; i < array.length(); i++) {
			JSONObject friend = array.getJSONObject(i);
			ExerciseRecord articleItem = new ExerciseRecord();
			articleItem.id = friend.getInt("article_id");
			articleItem.type = friend.getInt("uid");
			articleItem.name = friend.getString("content");
			articleItem.count = friend.getInt("comment");
			articleItem.level = friend.getInt("praise");
			articleItem.remark = friend.getString("ctime");
			articleItem.title = friend.getString("uname");
			articleItem.subtitle = friend.getString("headimg");
			articleItem.startIndex = friend.getInt("check_praise");
			articleItem.endIndex = friend.getInt("check_fav");
			articleItem.status = 3;
			
			if(friend.has("img_data")){
				// summary keeps the raw "img_data" text; the loop below splits it into four
				// parallel lists.
				articleItem.summary = friend.getString("img_data");
				JSONArray jsonArray = friend.optJSONArray("img_data");
				if (jsonArray != null) {
					// For each image, tasks and labels get the thumbnail width and height (0 when
					// either is missing), steps gets the thumbnail URL and history gets the full
					// picture URL.
					articleItem.index = jsonArray.length();
					for (int j = 0;j<jsonArray.length();j++) {
						JSONObject imgObject = jsonArray.getJSONObject(j);
						String thumburl = imgObject.getString("thumburl");
						String picurl = imgObject.getString("picurl");
						if (imgObject.has("thumb_width") && imgObject.has("thumb_height")) {
							int thumbWidth = imgObject.getInt("thumb_width");
							int thumbHeight = imgObject.getInt("thumb_height");
							articleItem.tasks.add(Integer.valueOf(thumbWidth));
							articleItem.labels.add(Integer.valueOf(thumbHeight));
							
						} else {
							articleItem.tasks.add(0);
							articleItem.labels.add(0);
						}
						articleItem.steps.add(thumburl);
						articleItem.history.add(picurl);
					}
				} else {
					// When "img_data" is present but not an array, the count is 0 but each list
					// still gets one placeholder entry.
					articleItem.index = 0;
					articleItem.steps.add("");
					articleItem.history.add("");
					articleItem.tasks.add(0);
					articleItem.labels.add(0);
				}
			}
			pendingComments.add(articleItem);
		}
		// Refresh (state 0) deletes the stored type-3 articles and empties the list before the new
		// page is added.
		if (loadingState == 0) {
			ArticleManager.deleteArticlesByType(getActivity(), 3);
			dynamics.clear();
		}
			dynamics.addAll(pendingComments);
			// Only the new page is saved; for a refresh, this makes the store match the list.
			ArticleManager.saveArticles(getActivity(), pendingComments);
			adapter.updateItems((ArrayList)dynamics);
			pendingComments.clear();
			
		if (dynamics.size() < pageSize) {
			listView.setPullLoadEnable(false);
		}else{
			listView.setPullLoadEnable(true);
		}
	}

	/**
	 * Marks the record as praised and adds one to its praise count. It then redraws only that row
	 * and persists the record. Records are matched by id, and an unknown id changes nothing.
	 */
	public void praiseArticle(int id){
		
		for (int i = 0; i < dynamics.size(); i++) {
			ExerciseRecord exerciseRecord = (ExerciseRecord) dynamics.get(i);
			if(exerciseRecord.id == id){
				exerciseRecord.level += 1;
				exerciseRecord.startIndex = 1;
				adapter.updateItemView(i);
				ArticleManager.updateArticle(getActivity(), exerciseRecord);
				break;
			}
		}
	}
	
	@Override
	public void onUnpraised(int id, int position) {
		cancelPraise(id);
	}
	
	/**
	 * Mirrors praiseArticle: it clears the praise flag, takes one from the count, redraws the row
	 * and persists the record.
	 */
	public void cancelPraise(int id){
		
		for (int i = 0; i < dynamics.size(); i++) {
			ExerciseRecord exerciseRecord = (ExerciseRecord) dynamics.get(i);
			if(exerciseRecord.id == id){
				exerciseRecord.level -= 1;
				exerciseRecord.startIndex = 0;
				adapter.updateItemView(i);
				ArticleManager.updateArticle(getActivity(), exerciseRecord);
				break;
			}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupListView();
		setListener();
		// Must run after bindViews (in onViewCreated), because it uses listView to build the
		// adapter.
		loadDynamics();
	}

	@Override
	public void onRefresh() {
		// Restarts paging from the first page, with state 0 for replace and article type 3.
		nextPos = 0;
		ArticleManager.loadFriendArticles(getActivity(),nextPos,0,3);
	}

	@Override
	public void onLoadMore() {
		// State 1 appends the next page, starting from the saved cursor.
		ArticleManager.loadFriendArticles(getActivity(),nextPos,1,3);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageTag);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageTag);
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ImageLoader.getInstance().clearMemoryCache();
		// Pairs with registerReceiver3 in onViewCreated.
		getActivity().unregisterReceiver(receiver);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
