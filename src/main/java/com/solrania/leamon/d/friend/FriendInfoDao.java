/*
 * Stores friend records in the friend_info table, with each row tagged by an owning user_id and a
 * friend_type, and maps rows to FriendInfo through cursorToFriend. Each method opens its own
 * DatabaseManager and closes it before returning. Most writes and several deletes take user_id
 * from UserProfile.getInstance() rather than from the record. updateFriendInfo and
 * deleteFriendForUser match only friend_type 4. The query methods hand their SQL pieces straight
 * to DatabaseManager.query, so selections use ? placeholders filled from selectionArgs.
 */
package com.solrania.leamon.d.friend;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solrania.leamon.database.DatabaseManager;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.entity.UserProfile;

import java.util.ArrayList;

public class FriendInfoDao {

	/**
	 * The cursor must already sit on a row, and null is returned only for a null cursor. Every
	 * column is looked up by name, so the projection used by the query must include all of them; a
	 * null projection does.
	 */
	public FriendInfo cursorToFriend(Cursor cursor){

		FriendInfo friend = null;
		if (cursor != null) {
			friend = new FriendInfo();
			friend.friendId   = cursor.getInt(cursor.getColumnIndex("friend_id"));
			friend.birthday   = cursor.getString(cursor.getColumnIndex("birthday"));
			friend.friendName = cursor.getString(cursor.getColumnIndex("friend_name"));
			friend.friendHeadUrl = cursor.getString(cursor.getColumnIndex("friend_headurl"));
			friend.friendType = cursor.getInt(cursor.getColumnIndex("friend_type"));
			friend.sex        = cursor.getInt(cursor.getColumnIndex("sex"));
			friend.area       = cursor.getString(cursor.getColumnIndex("area"));
			friend.height     = cursor.getInt(cursor.getColumnIndex("height"));
			friend.weight     = cursor.getFloat(cursor.getColumnIndex("weight"));
			friend.userId     = cursor.getInt(cursor.getColumnIndex("user_id"));
			// These REAL columns are read as floats, so a stored 62.5 comes back as 62.5.
			friend.limitWeight = cursor.getFloat(cursor.getColumnIndex("limit_weight"));
			friend.ceilingWeight = cursor.getFloat(cursor.getColumnIndex("ceiling_weight"));
			friend.offsetWeight = cursor.getFloat(cursor.getColumnIndex("offset_Weight"));
			// A stored offset of 0 becomes 3, so 0.0 reads back as 3.0 while 1.5 stays 1.5.
			friend.offsetWeight = friend.offsetWeight == 0f ? 3f : friend.offsetWeight;
		}
		return friend;
	}
	
	public String getCreateTableSql(){
		// rowid, declared as INTEGER PRIMARY KEY, is assigned by SQLite; the three REAL columns
		// hold the weight bounds and offset read as floats in cursorToFriend.
		return "create table if not exists friend_info " + "(" +
							"rowid INTEGER PRIMARY KEY," +
							"user_id INTEGER," + 
							"friend_id INTEGER," + 
							"friend_name TEXT," + 
							"friend_headurl TEXT," + 
							"friend_type INTEGER," + 
							"sex INTEGER," + 
							"height INTEGER," +
							"weight REAL," +
							"birthday TEXT," +
							"ceiling_weight REAL," + 
							"limit_weight REAL," +
							"offset_Weight REAL," +
							"area TEXT" + ");";
	}
 
	/**
	 * The arguments map to the SELECT clauses in order: projection, where, args, group by, having
	 * and order by. The result is a raw list of FriendInfo, and it is empty when nothing matches.
	 */
	public ArrayList queryFriends(Context context, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy){

		Cursor cursor = null;
		ArrayList friends = new ArrayList();
		DatabaseManager manager = new DatabaseManager(context);
		manager.open();
		
		cursor = manager.query("friend_info", columns, selection, selectionArgs,groupBy, having, orderBy);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) friends.add(cursorToFriend(cursor));
		} 
		cursor.close();
		manager.close();

		return friends;
	}

	/**
	 * Writes the current user as a row of its own, marked by friend_id -1. Name, avatar, gender,
	 * city, weight, height and weightAccuracy come from the UserProfile singleton, and birthday is
	 * left unset. friend_type is put as text, and the column's INTEGER affinity stores a value
	 * such as "4" as the integer 4.
	 */
	public void insertSelfInfo(Context context, int type, float ceilingWeight, float limitWeight){
		UserProfile profile = UserProfile.getInstance();
		DatabaseManager manager = new DatabaseManager(context);
		manager.open();
		ContentValues values = new ContentValues();
		values.put("user_id", profile.id);
		values.put("friend_id", -1);
		values.put("friend_name", profile.userName);
		values.put("friend_headurl", profile.avatarUrl);
		values.put("friend_type", type+"");
		values.put("sex", profile.gender);
		values.put("area", profile.city);
		values.put("weight", Float.valueOf(profile.weight));
		values.put("height", Float.valueOf(profile.height));
		values.put("ceiling_weight", ceilingWeight);
		values.put("limit_weight", limitWeight);
		values.put("offset_Weight", Float.valueOf(profile.weightAccuracy));
		manager.insert("friend_info", values);
		manager.close();
	}
	
	/**
	 * Writes every column; user_id comes from the current profile, not from friend.userId.
	 */
	public void insertFriend(Context context, FriendInfo friend) {
		UserProfile profile = UserProfile.getInstance();
		DatabaseManager manager = new DatabaseManager(context);
		manager.open();

		ContentValues values = new ContentValues();
		values.put("user_id", profile.id);
		values.put("friend_id", friend.friendId);
		values.put("friend_name", friend.friendName);
		values.put("friend_headurl", friend.friendHeadUrl);
		values.put("friend_type", friend.friendType);
		values.put("sex", friend.sex);
		values.put("area", friend.area);
		values.put("weight", friend.weight);
		values.put("height", Float.valueOf(friend.height));
		values.put("ceiling_weight", Float.valueOf(friend.ceilingWeight));
		values.put("limit_weight", Float.valueOf(friend.limitWeight));
		values.put("offset_Weight", friend.offsetWeight);
		values.put("birthday", friend.birthday);
		manager.insert("friend_info", values);
		manager.close();
	}
	
	/**
	 * user_id is not part of the match, so rows with this friend_id and type are removed for every
	 * owning user.
	 */
	public void deleteByFriendAndType(Context context, FriendInfo friend, int type){
		DatabaseManager manager = new DatabaseManager(context);
		manager.open();
		String[] selectionArgs = new String[] { friend.friendId+"", type+"" };
		manager.delete("friend_info", "friend_id=? and friend_type=?", selectionArgs);
		manager.close();
	}
	
	/**
	 * Removes all rows of the given type owned by the current profile.
	 */
	public void deleteByType(Context context, int type){
		UserProfile profile = UserProfile.getInstance();
		DatabaseManager manager = new DatabaseManager(context);
		manager.open();
		String[] selectionArgs = new String[] { profile.id+"", type+"" };
		manager.delete("friend_info", "user_id=? and friend_type=?", selectionArgs);
		manager.close();
	}
	
	/**
	 * Same match as deleteByType, but the owner is taken from the user argument instead of the
	 * singleton.
	 */
	public void deleteByUserAndType(Context context, UserProfile user, int type){
		DatabaseManager manager = new DatabaseManager(context);
		manager.open();
		String[] selectionArgs = new String[] { user.id+"", type+"" };
		manager.delete("friend_info", "user_id=? and friend_type=?", selectionArgs);
		manager.close();
	}
	
    /**
     * One open manager serves the whole loop, and an empty list just opens and closes it. Only
     * identity, name, avatar, type, sex, area and offset are written, so weight, height, birthday
     * and the two bound columns are left unset in these rows.
     */
    public void insertFriends(Context context, ArrayList friends) {
		UserProfile profile = UserProfile.getInstance();
		DatabaseManager manager = new DatabaseManager(context);
		manager.open();
		for (int i = 0; i < friends.size(); i++) {
			ContentValues values = new ContentValues();
			// The list is raw, so every element must be a FriendInfo or the cast throws.
			FriendInfo friend = (FriendInfo)friends.get(i);
			values.put("user_id", profile.id);
			values.put("friend_id", friend.friendId);
			values.put("friend_name", friend.friendName);
			values.put("friend_headurl", friend.friendHeadUrl);
			values.put("friend_type", friend.friendType);
			values.put("sex", friend.sex);
			values.put("area", friend.area);
			values.put("offset_Weight", friend.offsetWeight);
			manager.insert("friend_info", values);
		}
		manager.close();
	}
    
    /**
     * When several rows match, each one overwrites friendInfo, so the last row in query order is
     * returned; null is returned when none match.
     */
    public FriendInfo queryFriend(Context context, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
	    Cursor cursor = null;
	    FriendInfo friendInfo = null;
	    DatabaseManager manager = new DatabaseManager(context);
	    manager.open();
	    cursor = manager.query("friend_info", columns, selection, selectionArgs, groupBy, having, orderBy);
	    if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
			    friendInfo = cursorToFriend(cursor);
			}
	    }
	    cursor.close();
	    manager.close();
	    return friendInfo;
	}
	
    /**
     * Only the type-4 row for this friend under the current profile is rewritten. ceiling_weight
     * and limit_weight are not in the values, so they keep their stored numbers.
     */
    public void updateFriendInfo(Context context, FriendInfo friend) {
		UserProfile profile = UserProfile.getInstance();
		DatabaseManager manager = new DatabaseManager(context);
		manager.open();
		ContentValues values = new ContentValues();
		values.put("user_id", profile.id);
		values.put("friend_id", friend.friendId);
		values.put("friend_name", friend.friendName);
		values.put("friend_headurl", friend.friendHeadUrl);
		values.put("friend_type", friend.friendType);
		values.put("sex", friend.sex);
		values.put("area", friend.area);
		values.put("weight", friend.weight);
		values.put("height", Float.valueOf(friend.height));
		values.put("birthday", friend.birthday);
		values.put("offset_Weight", friend.offsetWeight);
		// The third argument fixes friend_type at 4, so rows of other types are never updated
		// here.
		String[] selectionArgs = new String[] { friend.friendId+"", profile.id+"", "4" };
		manager.update("friend_info", values, "friend_id=? and user_id=? and friend_type=?", selectionArgs);
		manager.close();
	}
	
    /**
     * The owner is taken from friend.userId rather than the profile, and only type-4 rows are
     * removed.
     */
    public void deleteFriendForUser(Context context, FriendInfo friend) {
		DatabaseManager manager = new DatabaseManager(context);
		manager.open();
		String[] selectionArgs = new String[] { friend.friendId+"", friend.userId+"", "4" };
		manager.delete("friend_info", "friend_id=? and user_id=? and friend_type=?", selectionArgs);
		manager.close();
	}

	
    /**
     * Unlike deleteFriendForUser, this matches the friend's own friendType and the current
     * profile's id.
     */
    public void deleteFriendRecord(Context context, FriendInfo friend) {
		DatabaseManager manager = new DatabaseManager(context);
		manager.open();

		UserProfile user = UserProfile.getInstance();

		String[] selectionArgs = new String[] {
				user.id + "",
				friend.friendType + "",
				friend.friendId + ""
		};
		manager.delete("friend_info", "user_id=? and friend_type=? and friend_id=?", selectionArgs);

		manager.close();
	}
    
  	/**
  	 * The caller supplies the whole where clause and args, which are passed through unchanged.
  	 */
  	public void updateValues(Context context, ContentValues contentValues, String selection, String[] selectionArgs) {
  		UserProfile.getInstance();
  		DatabaseManager manager = new DatabaseManager(context);
  		manager.open();
  		manager.update("friend_info", contentValues, selection, selectionArgs);
  		manager.close();
  	}

}
