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

/**
 * Static entry points for account work. Each method forwards to one call on a shared UserService
 * or UserDao.
 */
public class RequestManager {
	
	/**
	 * Created once when the class loads. Every static method shares these two instances, so any
	 * state they keep is common to all callers.
	 */
	private static UserService session = new UserService();
    private static UserDao store = new UserDao();    
    @SuppressWarnings("unused")
	private UserProfile user = UserProfile.getInstance();
	
	/**
	 * Behaviour comes from the delegate called in the body, not from the method name. The same
	 * holds for every method below.
	 */
	public static final String getStoredToken() {
		return store.createUserInfoTable();
	}

	public static final void initialize(Context activity) {
		store.saveUserInfo(activity);
		
	}

	public static final void updateRecords(Context activity, ContentValues values, String whereClause, String[] whereArgs) {
		store.updateUserInfo(activity, values,whereClause, whereArgs);
		
	}

	public static final void saveFriend(Context activity,FriendInfo child) {
		session.deleteFriend(activity,child);		
	}

	public static final void saveFriendWithListener(final Context activity,final FriendInfo child, final StatusCallback callback) {
		session.addFriend(activity, child, callback);
	}

	public static final void saveThirdPartyLogin(Context context, SnsAuth record) {
		store.saveThirdPartyLogin(context, record);
	}

	public static final void loadRecordWithListener(final Context activity,final SnsAuth record,final ViewCallback callback) {
		session.bindSnsAccount(activity, record,callback);
		
	}

	public static final void updateInterestNumber(Context context, UserProfile user) {
		store.updateInterestNumber(context, user);		
	}

	public static final void fetchFriendList(Context activity, final PanelCallback callback) {
		session.loginBySns(activity,callback);
		
	}

	public static final void deleteMember(final Context context, final ViewCallback callback) {
		session.getBoundSnsAccount(context, callback);
	}
	
	public static final void requestProgress(final Context activity, final ExtendedPanelCallback callback) {
		session.register(activity, callback);
	}

	public static final void sendBroadcastAction(final Context context,final String subAction) {
		session.forgetPassword(context,subAction);
	}

	public static final void sendRequestWithParams(final Context context,final String oldPwd,final String newPwd,final String token) {
		session.changePassword(context,oldPwd,newPwd,token);
	}

	/**
	 * The query's result is not handed back to the caller.
	 */
	public static final void queryRecords(Context activity, String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder) {
		store.queryUserInfo(activity, projection,selection, selectionArgs,groupBy,having,sortOrder);
	}

	/**
	 * The bitmap goes to UserService.uploadAvatar. The order here is bitmap first, then context.
	 */
	public static final void saveAvatar(Bitmap bitmap, Context activity) {
		session.uploadAvatar(bitmap, activity);
		
	}

	/**
	 * This takes a LoginActivity rather than a plain Context, so only that activity can start this
	 * call.
	 */
	public static final void loginWithFriends(LoginActivity loginActivity,final PanelCallback callback) {
		session.login(loginActivity, callback);
		
	}

	/**
	 * getLatest is passed unchanged as the first argument of loadAvatar.
	 */
	public static final void fetchFriendsIfChanged(boolean getLatest,Context activity, final PanelCallback callback) {
		session.loadAvatar(getLatest, activity, callback);
		
	}

	public static final String getUserName() {
		return store.createFirstLoginTable();
	}

	public static final void clearSession(Context context) {
		store.deleteUserInfo(context);		
	}

	public static final void removeFriendWithListener(Context context, FriendInfo child, StatusCallback callback) {
		session.saveFriendInfo(context, child, callback);
		
	}

	public static final void showMessage(Context context, String suggestion) {
		session.sendSuggestion(context, suggestion);
	}

	public static final void fetchFriendsAsync(Context activity, final PanelCallback callback) {
		session.login(activity, callback);
	}	
	public static final String getUserId() {
		return store.createThirdPartyLoginTable();
		
	}

	public static final void resetStore(Context context) {
		store.deleteThirdPartyLogin(context);
		
	}

	public static final void syncFriends(final Context context,final PanelCallback callback) {
		session.getFriendInfo(context, callback);
	}


	public static final void refresh(Context ctx) {
		store.queryThirdPartyLogin(ctx);
	}
	
}
