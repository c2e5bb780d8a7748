/*
 * Builds and posts the friend requests: the current user's own profile, another user's profile,
 * the follow or fan list, recommendations and name search. Each method fills RequestParams with
 * the session token plus user ids. It sets a five-second timeout on the one AsyncHttpClient this
 * object shares across calls, then hands the reply to a handler class that turns it into callbacks
 * or broadcasts.
 */
package com.solrania.leamon.d.friend;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.solrania.leamon.callback.ItemCallback;
import com.solrania.leamon.callback.TextCallback;
import com.solrania.leamon.callback.TextListener;
import com.solrania.leamon.entity.UserProfile;
import com.solrania.leamon.util.Session;

public class FriendApi {
	/**
	 * Held from construction; its id is read each time a request is built, so a request carries
	 * whatever id the profile holds at that moment.
	 */
	public UserProfile user = UserProfile.getInstance();

	AsyncHttpClient client = new AsyncHttpClient();

	public void fetchMyInfo(Context context) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		// Here vid and uid are both the current user's id; fetchUserInfo keeps vid as the current
		// user and puts the target id in uid instead.
		params.put("vid", user.id + "");
		params.put("uid", user.id + "");
		client.setTimeout(5000);
		client.post("http://api.example/app/users/info", params,
				new MyInfoHandler(this, context));
	}

	/**
	 * 关注列表/粉丝列表
	 * */
	public void fetchFollowList(Context context, int start, int position,
			int utype, ItemCallback callback) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		params.put("uid", user.id + "");
		params.put("startpos", start + "");
		// Any utype other than 1 is sent as 2, so passing 0 or 3 fetches the same list as passing
		// 2.
		if (utype == 1) {
			params.put("utype", "1");
		} else {
			params.put("utype", "2");
		}
		client.setTimeout(5000);
		client.post("http://api.example/app/friends/follow-list", params,
				new FollowListHandler(this, callback, position, context));
	}

	public void fetchUserInfo(Context context, int id, TextListener callback) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		params.put("vid", user.id + "");
		params.put("uid", id + "");
		client.setTimeout(5000);
		client.post("http://api.example/app/users/info", params,
				new UserInfoHandler(this, context, callback));
	}

	public void fetchRecommend(Context context, TextCallback callback) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		params.put("uid", user.id + "");
		client.setTimeout(5000);
		client.post("http://api.example/app/friends/recommend", params,
				new RecommendHandler(this, callback, context));
	}

	public void searchFriends(Context context, String name, TextCallback call) {
		RequestParams params = new RequestParams();
		params.put(Session.tokenKey, Session.tokenHash);
		params.put("uname", name);
		params.put("uid", UserProfile.getInstance().id + "");
		client.setTimeout(5000);
		client.post("http://api.example/app/friends/search", params,
				new SearchHandler(this, context, call));
	}

	public void clearCache(Context context) {

	}
}
