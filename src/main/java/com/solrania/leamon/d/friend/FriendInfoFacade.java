/*
 * Static front for friend data that sends local friend_info work to one shared FriendInfoDao and
 * network work to one shared FriendApi, both created when the class loads. Most methods forward
 * their arguments unchanged. getFriends and findFriend build their own type-4 queries scoped to
 * the id from UserProfile.getInstance(). The methods backed by FriendApi hand their callback to
 * it, and whatever comes back reaches that callback, not the local table.
 */
package com.solrania.leamon.d.friend;

import android.content.ContentValues;
import android.content.Context;

import com.solrania.leamon.callback.ItemCallback;
import com.solrania.leamon.callback.TextCallback;
import com.solrania.leamon.callback.TextListener;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.UserProfile;

import java.util.ArrayList;

public class FriendInfoFacade {

	static FriendInfoDao friendDao = new FriendInfoDao();
	static FriendApi friendApi = new FriendApi() ;
	
	public final static String getCreateTableSql() { return friendDao.getCreateTableSql(); }
	public final static ArrayList queryFriends(Context context, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) { return friendDao.queryFriends(context, columns, selection, selectionArgs, groupBy, having, orderBy); }
	public final static void insertFriend(Context context, FriendInfo friend) {
	    friendDao.insertFriend(context, friend);
	}
	public final static void deleteByFriendAndType(Context context, FriendInfo friend, int type) {
		friendDao.deleteByFriendAndType(context, friend, type);
	}
	public final static void deleteByUserAndType(Context context, UserProfile user, int type) {
		friendDao.deleteByUserAndType(context, user, type);
	}
	public final static void insertFriends(Context context, ArrayList friends) {
		friendDao.insertFriends(context, friends);
	}
	
	public final static void insertSelfInfo(Context context, int type, float ceilingWeight, float limitWeight){
		friendDao.insertSelfInfo(context, type, ceilingWeight, limitWeight);
	}
	public final static void deleteByType(Context context, int type){
		friendDao.deleteByType(context, type);
	}
	/**
	 * Lists the current profile's type-4 rows in ascending friend_id order, and returns an empty
	 * list when there are none.
	 */
	public final static ArrayList getFriends(Context context) {
		String[] selectionArgs = new String[] {
			 UserProfile.getInstance().id + "",
			 "4"
		 };
		 
		return friendDao.queryFriends(context, 
									 null, 
									 "user_id=?  and friend_type=?", 
									 selectionArgs, 
									 null, 
									 null, 
									 "friend_id asc");
	}
	
	public final static FriendInfo queryFriend(Context context, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) { return friendDao.queryFriend(context, columns, selection, selectionArgs, groupBy, having, orderBy); }
	
	public final static void updateFriendInfo(Context context, FriendInfo friend) {
	    friendDao.updateFriendInfo(context, friend);
	}
	public final static void deleteFriendForUser(Context context, FriendInfo friend) {
		friendDao.deleteFriendForUser(context, friend);
	}
	/**
	 * Looks up only friend.friendId among the current profile's type-4 rows, so the rest of the
	 * passed object is ignored. Returns null when there is no match, or the last match when
	 * several rows share that id.
	 */
	public final static FriendInfo findFriend(Context context, FriendInfo friend) {
		String[] selectionArgs = new String[] {
			UserProfile.getInstance().id + "",
			"4",
			friend.friendId + ""
		};
		return friendDao.queryFriend(context, null, "user_id=?  and friend_type=? and friend_id=?", selectionArgs, null, null, null);
	}
	public final static void deleteFriendRecord(Context context, FriendInfo friend) {  friendDao.deleteFriendRecord(context, friend); }
  	public final static void updateValues(Context context, ContentValues contentValues, String selection, String[] selectionArgs) { friendDao.updateValues(context, contentValues, selection, selectionArgs); }
  	/**
  	 * Nothing is written locally here; the listener is passed to FriendApi.fetchRecommend.
  	 */
  	public final static void saveResult(Context context, TextCallback listener) { friendApi.fetchRecommend(context, listener); }
  	/**
  	 * The username is forwarded unchanged to FriendApi.searchFriends together with the listener.
  	 */
  	public final static void saveResultByName(Context context, String username, TextCallback listener) {friendApi.searchFriends(context, username, listener);}
	/**
	 * page, pageSize and friend are forwarded in the same order to FriendApi.fetchFollowList.
	 */
	public final static void saveRecord(Context context, int page, int pageSize, int friend, ItemCallback itemCallback) { friendApi.fetchFollowList(context, page, pageSize, friend, itemCallback);}
	/**
	 * Forwards userId and the callback to FriendApi.fetchUserInfo, with no local storage.
	 */
	public final static void saveActionRecord(Context context, int userId, TextListener callback) { friendApi.fetchUserInfo(context, userId, callback); }
	/**
	 * Only starts FriendApi.fetchMyInfo and takes no callback, so the caller gets no result from
	 * this call.
	 */
	public final static void resetSettings(Context context) {  friendApi.fetchMyInfo(context); }
}
