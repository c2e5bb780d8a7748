package com.solrania.leamon.notice;

import android.content.Context;
import android.content.Intent;

import com.b.a.a.j;
import com.solrania.leamon.callback.RefreshCallback;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.Session;

public class NoticeService {
	com.b.a.a.a client;

	public UserProfile user;

	String successAction, failAction;

	public NoticeService() {
		client = new com.b.a.a.a();
		user = UserProfile.getInstance();
		successAction = "";
		failAction = "";
	}

	public void requestNotices(final Context context, int startPos,
			final int loadingState, final int type) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("startpos", new StringBuilder().append(startPos).toString());
		params.a("uid", new StringBuilder().append(this.user.id).toString());
		params.a("message_type", new StringBuilder().append(type).toString());

		client.a(5000);
		client.a("http://server.example/app2/notice/show-notice", params,
				new NoticeFetchCallback(this, type, context, loadingState));
	}

	public void markNoticesViewed(final Context context,
			final RefreshCallback callback) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("uid", new StringBuilder().append(this.user.id).toString());

		client.a(5000);
		client.a("http://server.example/app2/notice/noview", params,
				new NoticeViewCallback(this, callback, context));
	}

	public void sendBroadcast(Context context, String action) {
		Intent intent = new Intent(action);
		context.sendBroadcast(intent);
	}
}
