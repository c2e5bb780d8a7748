package com.solrania.leamon.d.friend;

import android.content.Context;

import com.b.a.a.j;
import com.solrania.leamon.callback.ItemCallback;
import com.solrania.leamon.callback.TextCallback;
import com.solrania.leamon.callback.TextListener;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.Session;

public class FriendApi {
	public UserProfile user = UserProfile.getInstance();

	com.b.a.a.a client = new com.b.a.a.a();

	public void fetchMyInfo(Context context) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("vid", user.id + "");
		params.a("uid", user.id + "");
		client.a(5000);
		client.a("http://api.example/app/users/info", params,
				new MyInfoHandler(this, context));
	}

	/**
	 * 关注列表/粉丝列表
	 * */
	public void fetchFollowList(Context context, int start, int position,
			int utype, ItemCallback callback) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("uid", user.id + "");
		params.a("startpos", start + "");
		if (utype == 1) {
			params.a("utype", "1");
		} else {
			params.a("utype", "2");
		}
		client.a(5000);
		client.a("http://api.example/app/friends/follow-list", params,
				new FollowListHandler(this, callback, position, context));
	}

	public void fetchUserInfo(Context context, int id, TextListener callback) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("vid", user.id + "");
		params.a("uid", id + "");
		client.a(5000);
		client.a("http://api.example/app/users/info", params,
				new UserInfoHandler(this, context, callback));
	}

	public void fetchRecommend(Context context, TextCallback callback) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("uid", user.id + "");
		client.a(5000);
		client.a("http://api.example/app/friends/recommend", params,
				new RecommendHandler(this, callback, context));
	}

	public void searchFriends(Context context, String name, TextCallback call) {
		j params = new j();
		params.a(Session.tokenKey, Session.tokenHash);
		params.a("uname", name);
		params.a("uid", UserProfile.getInstance().id + "");
		client.a(5000);
		client.a("http://api.example/app/friends/search", params,
				new SearchHandler(this, context, call));
	}

	public void clearCache(Context context) {

	}
}
