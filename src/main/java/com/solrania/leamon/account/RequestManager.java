/*
 * Static entry point for account work. Every method forwards its arguments unchanged either to one
 * shared UserService (network requests) or to one shared UserDao (local tables). Both instances
 * are created when the class loads, so all callers go through the same two objects and whatever
 * state they hold. The methods that return String pass back the DAO's table-creation SQL without
 * running it. Results of the request methods come back through the callbacks they are given, or
 * through whatever the service itself does.
 */
package com.solrania.leamon.account;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;

import com.solrania.leamon.LoginActivity;
import com.solrania.leamon.callback.ExtendedPanelCallback;
import com.solrania.leamon.callback.PanelCallback;
import com.solrania.leamon.callback.StatusCallback;
import com.solrania.leamon.callback.ViewCallback;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.SnsAuth;
import com.solrania.leamon.entity.UserProfile;

public class RequestManager {
	
	/**
	 * This is the single UserService behind every network-facing method below.
	 */
	private static UserService session = new UserService();
    /**
     * This is the single UserDao behind every local-storage method below.
     */
    private static UserDao store = new UserDao();    
    @SuppressWarnings("unused")
	private UserProfile user = UserProfile.getInstance();
	
	/**
	 * Only returns the create statement. Executing it is left to the caller.
	 */
	public static final String createUserInfoTableSql() {
		return store.createUserInfoTable();
	}

	public static final void saveUserInfo(Context context) {
		store.saveUserInfo(context);
		
	}

	public static final void updateUserInfo(Context context, ContentValues values, String whereClause, String[] whereArgs) {
		store.updateUserInfo(context, values,whereClause, whereArgs);
		
	}

	/**
	 * The facade says "member" where the service says "friend". deleteMember maps to deleteFriend,
	 * addMember to addFriend, saveMemberInfo to saveFriendInfo and getMemberInfo to getFriendInfo.
	 */
	public static final void deleteMember(Context context,FriendInfo child) {
		session.deleteFriend(context,child);		
	}

	public static final void addMember(final Context context,final FriendInfo child, final StatusCallback callback) {
		session.addFriend(context, child, callback);
	}

	public static final void saveThirdPartyLogin(Context context, SnsAuth record) {
		store.saveThirdPartyLogin(context, record);
	}

	/**
	 * The SnsAuth record and the ViewCallback are handed to the service as they are. The outcome
	 * is reported only through the callback.
	 */
	public static final void bindSnsAccount(final Context context,final SnsAuth record,final ViewCallback callback) {
		session.bindSnsAccount(context, record,callback);
		
	}

	public static final void updateFollowCount(Context context, UserProfile user) {
		store.updateFollowCount(context, user);		
	}

	public static final void loginBySns(Context context, final PanelCallback callback) {
		session.loginBySns(context,callback);
		
	}

	public static final void getBoundSnsAccount(final Context context, final ViewCallback callback) {
		session.getBoundSnsAccount(context, callback);
	}
	
	public static final void register(final Context context, final ExtendedPanelCallback callback) {
		session.register(context, callback);
	}

	public static final void forgetPassword(final Context context,final String email) {
		session.forgetPassword(context,email);
	}

	public static final void changePassword(final Context context,final String oldPwd,final String newPwd,final String token) {
		session.changePassword(context,oldPwd,newPwd,token);
	}

	/**
	 * All seven query arguments go straight to the DAO, and this method returns nothing to its
	 * caller.
	 */
	public static final void queryUserInfo(Context context, String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder) {
		store.queryUserInfo(context, projection,selection, selectionArgs,groupBy,having,sortOrder);
	}

	public static final void uploadAvatar(Bitmap bitmap, Context context) {
		session.uploadAvatar(bitmap, context);
		
	}

	/**
	 * Overload resolution is static, so a caller whose declared type is LoginActivity binds here
	 * at compile time rather than to the Context overload below.
	 */
	public static final void login(LoginActivity loginActivity,final PanelCallback callback) {
		session.login(loginActivity, callback);
		
	}

	/**
	 * getLatest is passed through unchanged, and its effect is decided inside UserService.
	 */
	public static final void loadAvatar(boolean getLatest,Context context, final PanelCallback callback) {
		session.loadAvatar(getLatest, context, callback);
		
	}

	public static final String createFirstLoginTableSql() {
		return store.createFirstLoginTable();
	}

	public static final void deleteUserInfo(Context context) {
		store.deleteUserInfo(context);		
	}

	public static final void saveMemberInfo(Context context, FriendInfo child, StatusCallback callback) {
		session.saveFriendInfo(context, child, callback);
		
	}

	public static final void sendSuggestion(Context context, String suggestion) {
		session.sendSuggestion(context, suggestion);
	}

	/**
	 * This Context overload serves any caller whose declared type is not LoginActivity.
	 */
	public static final void login(Context context, final PanelCallback callback) {
		session.login(context, callback);
	}	
	public static final String createThirdPartyLoginTableSql() {
		return store.createThirdPartyLoginTable();
		
	}

	public static final void deleteThirdPartyLogin(Context context) {
		store.deleteThirdPartyLogin(context);
		
	}

	public static final void getMemberInfo(final Context context,final PanelCallback callback) {
		session.getFriendInfo(context, callback);
	}


	/**
	 * The ctx argument is the only input, and nothing is returned.
	 */
	public static final void queryThirdPartyLogin(Context ctx) {
		store.queryThirdPartyLogin(ctx);
	}
	
}
