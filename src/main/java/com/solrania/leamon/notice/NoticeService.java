/*
 * Posts notice requests to the server and supplies the broadcast helper that its reply handlers
 * use. A fetch's reply goes to NoticeFetchCallback, which records the chosen action names in
 * successAction and failAction before broadcasting. The view-marking reply goes to
 * NoticeViewCallback. The user is the UserProfile singleton, so the uid sent is whoever is logged
 * in when the request is made.
 */
package com.solrania.leamon.notice;

import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solrania.leamon.callback.RefreshCallback;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.Session;

public class NoticeService {
	AsyncHttpClient client;

	public UserProfile user;

	/**
	 * Both are empty until the first fetch reply arrives. After that they hold the action names of
	 * the type of the most recent reply.
	 */
	String successAction, failAction;

	public NoticeService() {
		client = new AsyncHttpClient();
		user = UserProfile.getInstance();
		successAction = "";
		failAction = "";
	}

	public void requestNotices(final Context context, int startPos,
			final int loadingState, final int type) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		params.put("startpos", new StringBuilder().append(startPos).toString());
		params.put("uid", new StringBuilder().append(this.user.id).toString());
		// The same type value also picks which broadcast actions the reply handler uses.
		params.put("message_type", new StringBuilder().append(type).toString());

		client.setTimeout(5000);
		client.post("http://server.example/app2/notice/show-notice", params,
				new NoticeFetchCallback(this, type, context, loadingState));
	}

	/**
	 * The reply's count ends up in user.unreadNoticeCount through NoticeViewCallback before
	 * callback.onRefresh runs.
	 */
	public void markNoticesViewed(final Context context,
			final RefreshCallback callback) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		params.put("uid", new StringBuilder().append(this.user.id).toString());

		client.setTimeout(5000);
		client.post("http://server.example/app2/notice/noview", params,
				new NoticeViewCallback(this, callback, context));
	}

	public void sendBroadcast(Context context, String action) {
		Intent intent = new Intent(action);
		context.sendBroadcast(intent);
	}
}
