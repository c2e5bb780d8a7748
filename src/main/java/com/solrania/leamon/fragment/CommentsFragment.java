/*
 * Shows the current user's comment notices (notice type 1) in a pull-to-refresh list. It fills the
 * list from the local notice store when the view is created. Pull-down and load-more send requests
 * through NoticeFacade, and the replies come back as broadcasts. The receiver parses the JSON,
 * replaces or extends the list, and writes the list back to the store. It also saves the server's
 * paging cursor in the "comments" preferences. onAttach must run first, because it creates the
 * lists and preferences that every later callback and the receiver depend on.
 */
package com.solrania.leamon.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.R;
import com.solrania.leamon.activity.ArticleDetailActivity;
import com.solrania.leamon.adapter.MessageAdapter;
import com.solrania.leamon.notice.NoticeFacade;
import com.solrania.leamon.entity.CommentItem;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.DensityUtil;
import com.solrania.leamon.view.RefashCircleXListView;
import com.solrania.leamon.view.XListViewListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsFragment extends Fragment implements AdapterView.OnItemClickListener,XListViewListener{

	RefashCircleXListView listView;
	/**
	 * Server paging cursor taken from "startnextpos". It is persisted under "index" so that
	 * onStart can resume paging after the fragment restarts.
	 */
	private int nextPos;
	private UserProfile user;
	private Context appContext;
	/**
	 * Scratch list: it holds the database result in loadCommentsFromDb and one parsed page in
	 * parseComments, and it is emptied after each parse.
	 */
	private ArrayList pendingComments;
	/**
	 * Backing list handed to MessageAdapter. Only onAttach assigns it; everything else clears and
	 * refills it in place, so the adapter keeps seeing the same list.
	 */
	public ArrayList comments;
	private MessageAdapter adapter;
	private SharedPreferences prefs;
	/**
	 * A list shorter than this is treated as complete, so pull-to-load-more is switched off.
	 */
	private int pageSize = 10;
	/**
	 * pageName keys the refresh timestamps kept by fragmentManager, while pageTag names the page
	 * for MobclickAgent statistics.
	 */
	String pageName = "CommentsFragment";
	private final String pageTag = "CommentsFragment";
	
	/**
	 * Stops both the pull-down and the load-more indicators. It runs after success and after
	 * failure, so neither spinner is left spinning.
	 */
	final void refreshListView(){
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	
	private void saveIndex(){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("index",nextPos);
		// commit writes synchronously, so the cursor is on disk before the request that depends on
		// it is sent.
		editor.commit();
	}

	/**
	 * Registered in onCreateView and unregistered in onDestroyView, so each view lifetime holds
	 * exactly one registration.
	 */
	public void registerReceiver2() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.get_notices");
		filter.addAction("com.solrania.action.get_notices_fail");
		getActivity().registerReceiver(receiver, filter);
	}
	
	public void loadCommentsFromDb(){
		
		if(comments != null && comments.size() > 0 ){
			comments.clear();
		}
		// Selects only the current user's notices of type 1, newest first by ctime.
		pendingComments = NoticeFacade.queryNotices(getActivity(),null,"user_id=? and notice_type=?",new String[]{user.id + "","1"},null,null,"ctime desc");
		
		comments.addAll(pendingComments);
		
		// For example, 7 stored rows disable load-more; 10 or more enable it.
		if(comments.size() < pageSize ){
			listView.setPullLoadEnable(false);
		}else{
			listView.setPullLoadEnable(true);
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		registerReceiver2();
		return inflater.inflate(R.layout.fragment_notification, container, false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// onAttach runs before onCreateView, so the lists and preferences exist before the
		// receiver can deliver any data.
		pendingComments = new ArrayList(20);
		comments = new ArrayList(20);
		appContext = activity.getApplicationContext();
		user = UserProfile.getInstance();
		prefs = activity.getSharedPreferences("comments", Context.MODE_PRIVATE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (RefashCircleXListView) view.findViewById(R.id.listv);
	    listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, false));
	    listView.setXListViewListener(this);
	    listView.setOnItemClickListener(this);
	    adapter = new MessageAdapter(getActivity(), comments);
		listView.setAdapter(adapter);
		refreshListView();
		// Shows cached rows at once; a network refresh, if one is due, is started later in
		// onStart.
		loadCommentsFromDb();
	}

	public void parseComments(String json,int loadingState) throws JSONException{
		pendingComments.clear();
		JSONObject root = new JSONObject(json);
		// The cursor is saved before any item is parsed. A JSONException on a later item therefore
		// still leaves the new position stored while the list stays unchanged.
		nextPos = root.getInt("startnextpos");
		saveIndex();
		
        JSONArray array = root.getJSONArray("info");
        for (int i = 0; i < array.length(); i++) {
        	CommentItem comment = new CommentItem();
        	JSONObject object = array.getJSONObject(i);
        	 int mtype = object.getInt("mtype");
            comment.messageType =  mtype;
            // Only mtype 2 carries "article_content"; other types leave articleContent unset.
            switch (mtype) {
			case 2:
				String articleContent = object.getString("article_content");
	            comment.articleContent = articleContent;
				break;
			default:
				break;
			}
            int messageId = object.getInt("message_id");
            comment.messageId = messageId;
            int fromUid = object.getInt("from_uid");
            comment.fromUid = fromUid;
            int articleId = object.getInt("article_id");
            comment.articleId = articleId;
            int commentId = object.getInt("comment_id");
            comment.commentId = commentId;
            String content = object.getString("content");
            comment.content = content;
            // Fixed at 1 so that saved rows match the notice_type=1 query in loadCommentsFromDb.
            int noticeType = 1;
            comment.noticeType = noticeType;
            int is_del = object.getInt("is_del");
            comment.isDeleted = is_del;
            int is_read = object.getInt("is_read");
            comment.isRead = is_read;
            String ctime = object.getString("ctime");
            comment.createTime = ctime;
            String uname = object.getString("uname");
            comment.userName = uname;
            String headimg = object.getString("headimg");
            comment.headImg = headimg;
            pendingComments.add(comment);
        }
        // State 0 (refresh) replaces the list; any other value appends the page, as onLoadMore
        // does.
        if (loadingState == 0) {
			comments.clear();
		}
        comments.addAll(pendingComments);
        if (comments.size() < pageSize) {
			listView.setPullLoadEnable(false);
		}else{
			listView.setPullLoadEnable(true);
		}
        // Deletes every stored type-1 notice and then saves the whole in-memory list. After a
        // load-more, the store therefore holds all pages shown, not just the newest one.
        NoticeFacade.clearNoticesByType(appContext, 1);
        NoticeFacade.saveNotices(appContext, comments);
        adapter.notifyDataSetChanged();
		pendingComments.clear();
		refreshListView();
	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.solrania.action.get_notices")) {
				Bundle bundle = intent.getBundleExtra("bundle");
				if (bundle != null) {
					String json = bundle.getString("json");
					// A missing "loadingState" defaults to 0, which replaces the list.
					int loadingState = bundle.getInt("loadingState",0);
					try {
						parseComments(json, loadingState);
					} catch (Exception e) {
						e.printStackTrace();
					} finally{
						refreshListView();
						MyApplication.fragmentManager.markNow(pageName);
					}
				}
			} else if (action.equals("com.solrania.action.get_notices_fail")) {
				refreshListView();
			} 
		}
	};

	@Override
	public void onRefresh() {
		// Resets the cursor to 0 and persists it before requesting the first page again.
		nextPos = 0;
		saveIndex();
		NoticeFacade.requestNotices(appContext,nextPos,0,1);
	}

	@Override
	public void onLoadMore() {
		NoticeFacade.requestNotices(appContext,nextPos,1,1);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Restores the cursor saved by saveIndex; it is 0 on first use.
		nextPos = prefs.getInt("index", 0);
		// 600000 ms is ten minutes. The 60dp header offset is converted to pixels for the current
		// screen density.
		if (MyApplication.fragmentManager.isIntervalElapsed(pageName, new Date().getTime(), 600000L)) {
			listView.startRefresh(DensityUtil.dip2px(getActivity(), 60.0F));
		} 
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
		// Pairs with registerReceiver2 in onCreateView; the receiver must be unregistered before
		// the view is gone.
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// the list header takes position 0
		intent.putExtra("key_comments_to_article_detail", ((CommentItem) comments.get(position - 1)).articleId);
		getActivity().startActivity(intent);
	}
}
