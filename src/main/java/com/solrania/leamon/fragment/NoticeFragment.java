/*
 * Shows the current user's type 2 notices in a pull-to-refresh list that is mirrored in a local
 * database. onStart fills the list from stored notices and may start a refresh. onRefresh and
 * onLoadMore ask NoticeFacade for notices from position nextPos, and the result comes back as a
 * broadcast to NoticeReceiver. NoticeReceiver calls loadNoticesFromJson, which parses the page,
 * replaces or extends the list, rewrites the stored type 2 notices and saves the next position in
 * the "notice" preferences. The receiver is registered in onCreateView and unregistered in
 * onDestroyView.
 */
package com.solrania.leamon.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrania.leamon.MyApplication;
import com.solrania.leamon.R;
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

/**
 * The Class NoticeFragment.
 */
public class NoticeFragment extends Fragment implements XListViewListener {
	
	/** The notices. */
	public ArrayList<CommentItem> notices;
	
	/** The temp notices. */
	private ArrayList<CommentItem> tempNotices;
	
	/** The user. */
	private UserProfile user;
	
	/** The adapter. */
	private MessageAdapter adapter;
	
	/** The list view. */
	RefashCircleXListView listView;
	
	/** The next pos. */
	private int nextPos;
	
	/** The prefs. */
	private SharedPreferences prefs;
	
	/** The refresh key. */
	String refreshKey = "NoticeFragment";
	
	/** The page size. */
	private int pageSize = 5;
	
	/** The context. */
	private android.content.Context context;
	private final String pageName = "NoticeFragment";

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registering on each view creation pairs with the unregister in onDestroyView across view
		// rebuilds.
		registerReceiver4();

		View inflaterView = inflater.inflate(R.layout.notice_layout, container,
				false);
		return inflaterView;
	}

	/**
	 * Stop refresh.
	 */
	final void stopRefresh() {
		// Both indicators are stopped, since one response can answer either a refresh or a load
		// more.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * Save index.
	 */
	private void saveIndex() {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("index", nextPos);
		edit.commit();
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The lists are created before any view or broadcast exists, so later steps can clear and
		// fill them.
		notices = new ArrayList<CommentItem>(20);
		tempNotices = new ArrayList<CommentItem>(20);
		context = activity.getApplicationContext();
		user = UserProfile.getInstance();
		prefs = activity.getSharedPreferences("notice", Context.MODE_PRIVATE);
	}

	/**
	 * Setup list.
	 */
	public void setupList() {
		listView.setPullLoadEnable(true);
		listView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), false, true));
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Load notices from db.
	 */
	public void loadNotices() {
		if (notices != null && notices.size() > 0) {
			notices.clear();
		}
		if (tempNotices != null && tempNotices.size() > 0) {
			tempNotices.clear();
		}
		// Stored notices are filtered by the current user's id and notice_type 2, the type that
		// loadNoticesFromJson assigns and clearNoticesByType removes.
		tempNotices = NoticeFacade.queryNotices(getActivity(), null,
				"user_id=? and notice_type=?",
				new String[] { user.id + "", "2" }, null, null, null);
		notices.addAll(tempNotices);
		// Load more is offered only from ten notices up; e.g. nine stored notices disable it.
		if (notices.size() == 0 || notices.size() < 10) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
		// 600000 ms is ten minutes; once that has elapsed for refreshKey, the list starts a
		// refresh with 60 dp converted to pixels.
		if(MyApplication.fragmentManager.isIntervalElapsed(refreshKey,
				new Date().getTime(), 600000)){
			listView.startRefresh(DensityUtil.dip2px(getActivity(), 60));
		}
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (RefashCircleXListView) view
				.findViewById(R.id.notice_list);
		adapter = new MessageAdapter(getActivity(), notices);
		setupList();
		
	}

	
	private BroadcastReceiver noticeReceiver = new NoticeReceiver(this);

	/**
	 * Load notices from json.
	 *
	 * @param json the json
	 * @param loadingState the loading state
	 * @throws JSONException the jSON exception
	 */
	public void loadNoticesFromJson(String json, int loadingState)
			throws JSONException {
		// tempNotices holds only this response; it is cleared before parsing and again after
		// merging.
		tempNotices.clear();
		JSONObject object = new JSONObject(json);
		// startnextpos is saved before the items are parsed, so the next load more starts there
		// even if parsing later throws.
		nextPos = object.getInt("startnextpos");
		saveIndex();
		JSONArray array = object.getJSONArray("info");
		for (int i = 0; i < array.length(); i++) {
			JSONObject json_data = array.getJSONObject(i);
			
			CommentItem item = new CommentItem();
			item.messageType = json_data.getInt("mtype");

			// article_content, uname and headimg are optional and stay unset when absent; every
			// other key is required, and a missing one throws JSONException before notices is
			// touched.
			if (json_data.has("article_content")) {
				item.articleContent = json_data.getString("article_content");
			}

			item.messageId = (json_data.getInt("message_id"));
			item.fromUid = (json_data.getInt("from_uid"));
			item.articleId = (json_data.getInt("article_id"));
			item.commentId = (json_data.getInt("comment_id"));
			item.content = (json_data.getString("content"));
			// Each parsed item is stored as notice type 2 whatever its mtype, matching the filter
			// in loadNotices.
			item.noticeType = (2);
			item.isDeleted = (json_data.getInt("is_del"));
			item.isRead = (json_data.getInt("is_read"));
			item.createTime = (json_data.getString("ctime"));

			if (json_data.has("uname")) {
				item.userName = json_data.getString("uname");
			}

			if (json_data.has("headimg")) {
				item.headImg = json_data.getString("headimg");
			}

			tempNotices.add(item);
		}
		// state 0 is a refresh: the list starts anew
		if (loadingState == 0) {
			notices.clear();
		}
		notices.addAll(tempNotices);
		// clear all previous notices in db, then store current notices
		// into db
		NoticeFacade.clearNoticesByType(context, 2);
		// The whole merged list is saved, so after a load more the database holds every notice
		// shown, not only the new page.
		NoticeFacade.saveNotices(context, notices);
		adapter.notifyDataSetChanged();
		tempNotices.clear();
		if (notices.size() == 0 || notices.size() < 10) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
		
		stopRefresh();
	}

	/* (non-Javadoc)
	 * @see com.solrania.leamon.view.XListViewListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		// A refresh restarts at position 0 with loading state 0, which makes loadNoticesFromJson
		// replace the list.
		nextPos = 0;
		saveIndex();
		NoticeFacade.requestNotices(context,
				nextPos, 0, 2);
		
	}

	/* (non-Javadoc)
	 * @see com.solrania.leamon.view.XListViewListener#onLoadMore()
	 */
	@Override
	public void onLoadMore() {
		// Load more continues from the stored nextPos with loading state 1, so the response is
		// appended.
		saveIndex();
		NoticeFacade.requestNotices(context,nextPos, 1, 2);
	}

	/**
	 * Register receiver4.
	 */
	public void registerReceiver4() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.get_notification");
		filter.addAction("com.solrania.action.get_notification_fail");
		getActivity().registerReceiver(noticeReceiver, filter);
	}

	@Override
	public void onStart() {
		super.onStart();
		loadNotices();
		// nextPos is restored from the index last written by saveIndex, defaulting to 0.
		nextPos = prefs.getInt("index", 0);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(noticeReceiver);
		ImageLoader.getInstance().clearMemoryCache();
	}

}
