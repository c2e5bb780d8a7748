/*
 * Keeps the UserProfile singleton in step with SQLite tables through DatabaseManager. The create
 * methods only return DDL strings for a caller to run. Save methods copy profile fields into
 * ContentValues and insert a row. Query methods load rows back into the same profile object. Each
 * database method opens its own DatabaseManager, runs one operation and closes it. Deletes and the
 * third-party query are keyed by the profile's current id, so it must be set before they are
 * called.
 */
package com.solrania.leamon.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solrania.leamon.database.DatabaseManager;
import com.solrania.leamon.entity.SnsAuth;
import com.solrania.leamon.entity.UserProfile;

/**
 * 该类实现了与数据库的交互，前端界面不用直接操作数据库
 */
public class UserDao {
	/**
	 * The object returned by UserProfile.getInstance() at construction; every method except
	 * updateFollowCount reads or overwrites its fields.
	 */
	UserProfile user;
	
	public UserDao() {
		user = UserProfile.getInstance();
	}
	
	/**
	 * 创建第三方登录表
	 */
	public String createThirdPartyLoginTable() {
		// "if not exists" lets the statement run on every start without failing. An INTEGER
		// PRIMARY KEY column becomes the SQLite rowid. user_id has no unique constraint, so one
		// user can have several rows.
		String CREATE_TABLE = "create table if not exists "
				+ "third_party_login_table"
				+ " (row_id INTEGER PRIMARY KEY,user_id INTEGER,openid TEXT,"
				+ "access_token TEXT,pay_token TEXT,pf TEXT,"
				+ "query_authority_cost INTEGER,authority_cost INTEGER,"
				+ "expires_in INTEGER,pfkey TEXT,msg TEXT,login_cost INTEGER);";
		return CREATE_TABLE;
	}

	/**
	 * 保存第三方账户登入信息
	 * @param context
	 * @param accountInfo
	 */
	public void saveThirdPartyLogin(Context context, SnsAuth accountInfo) {

		// Column names differ from the SnsAuth fields they hold: phone goes to pay_token, email to
		// pf, startTime to query_authority_cost, endTime to authority_cost, avatar to pfkey, note
		// to msg and updateTime to login_cost. Any reader must use the same mapping.
		ContentValues values = new ContentValues();
		// The row is tied to the profile's id, not to anything in accountInfo;
		// deleteThirdPartyLogin and queryThirdPartyLogin filter on this value.
		values.put("user_id", user.id);
		values.put("pay_token", accountInfo.phone);
		values.put("pf", accountInfo.email);
		values.put("query_authority_cost",
				accountInfo.startTime);
		values.put("authority_cost", accountInfo.endTime);
		values.put("openid", accountInfo.openId);
		values.put("expires_in", accountInfo.expiresAt);
		values.put("pfkey", accountInfo.avatar);
		values.put("msg", accountInfo.note);
		values.put("access_token", accountInfo.accessToken);
		values.put("login_cost", accountInfo.updateTime);

		// Inserts without removing earlier rows, so each call for the same user adds another row.
		DatabaseManager dm = new DatabaseManager(context);
		dm.open();
		dm.insert("third_party_login_table", values);
		dm.close();
	}

	/**
	 * 删除第三方账户登入信息
	 * @param context
	 */
	public void deleteThirdPartyLogin(Context context) {
		DatabaseManager dm = new DatabaseManager(context);
		dm.open();
		// Removes every row for the current id. Appending "" turns the id into the text form that
		// selection arguments take.
		long result = dm.delete("third_party_login_table",
				"user_id=?", new String[] { user.id + "" });
		dm.close();
	}

	/**
	 * 查询第三方账户登入信息
	 * @param context
	 */
	public void queryThirdPartyLogin(Context context) {
		DatabaseManager dm = new DatabaseManager(context);
		dm.open();
		Cursor cursor = dm.query("third_party_login_table", null,
				"user_id=?", new String[] { user.id + "" },
				null, null, null);
		// With zero rows the loop is skipped and user.snsAuth keeps its earlier values.
		int count = cursor.getCount();
		if (count > 0) {
			// Every row writes the same three fields, so with duplicate rows the last one the
			// cursor returns wins; no order is requested.
			while (cursor.moveToNext()) {
				readThirdPartyLogin(cursor);
			}
		}
		cursor.close();
		dm.close();
	}

	private void readThirdPartyLogin(Cursor cursor) {
		// Only openid, access_token and expires_in are copied back; the other saved columns stay
		// in the table.
		user.snsAuth.openId = cursor.getString(cursor.getColumnIndex("openid"));
		user.snsAuth.accessToken = cursor.getString(cursor.getColumnIndex("access_token"));
		user.snsAuth.expiresAt = cursor.getLong(cursor.getColumnIndex("expires_in"));
	}


	/**
	 * 创建用户信息
	 * @return
	 */
	public String createUserInfoTable() {
		// user_height is declared INTEGER while readUserInfo reads it with getFloat, and the
		// weights are REAL.
		String CREATE_TABLE = "create table if not exists "
				+ "user_info"
				+ " (rowid INTEGER PRIMARY KEY,"
				+ "user_id INTEGER,"
				+ "user_account TEXT,"
				+ "user_name TEXT,"
				+ "user_password TEXT,"
				+ "user_gender INTEGER,"
				+ "user_birthday TEXT,"
				+ "user_weight REAL,"
				+ "user_height INTEGER,"
				+ "user_isdefault INTEGER,"
				+ "user_area TEXT,"
				+ "user_image TEXT,"
				+ "user_goalweight REAL,"
				+ "user_fansnumber INTEGER,"
				+ "user_interestnumber"
				+ " INTEGER,"
				+ "user_head_image TEXT,"
				+ "login_type INTEGER,"
				+ "offset_weight REAL,"
				+ "pic_wall TEXT);";
		return CREATE_TABLE;
	}

	public void saveUserInfo(Context context) {
		ContentValues values = new ContentValues();
		values.put("user_id", user.id);
		values.put("user_account", user.account);
		values.put("user_name", user.userName);
		values.put("user_password", user.password);
		values.put("user_gender", user.gender);
		values.put("user_birthday", user.birthday);
		values.put("user_weight", user.weight);
		values.put("user_height", user.height);
		// Written as 1 on every save, whatever user.isDefault holds.
		values.put("user_isdefault", 1);
		values.put("user_area", user.city);
		values.put("user_image", user.avatarUrl);
		values.put("user_head_image", user.avatarFilePath);
		values.put("offset_weight", user.weightAccuracy);
		values.put("user_goalweight", user.goalWeight);
		values.put("user_fansnumber", user.fansCount);
		values.put("user_interestnumber", user.followCount);
		values.put("pic_wall", user.coverImageUrl);
		values.put("login_type", user.loginType);

		DatabaseManager dm = new DatabaseManager(context);
		dm.open();

		// Like the third-party save, this inserts a new row each time, and queryUserInfo then
		// loads each matching row in turn.
		dm.insert("user_info", values);
		dm.close();
	}

	/**
	 * The table is fixed; values and the where clause come from the caller unchanged.
	 */
	public void updateUserInfo(Context context, ContentValues values,
							   String whereClause, String[] whereArgs) {
		DatabaseManager dm = new DatabaseManager(context);
		dm.open();
		dm.update("user_info", values, whereClause,
				whereArgs);
		dm.close();
	}

	/**
	 * Uses the user passed in, not the field, for both the new count and the id that picks the
	 * row.
	 */
	public void updateFollowCount(Context context, UserProfile user) {
		DatabaseManager dm = new DatabaseManager(context);
		dm.open();
		ContentValues values = new ContentValues();
		values.put("user_interestnumber",
				user.followCount);
		dm.update("user_info", values,
				"user_id=?",
				new String[] { user.id + "" });
		dm.close();
	}

	/**
	 * The projection must include every column readUserInfo looks up, because getColumnIndex
	 * returns -1 for a column that is absent.
	 */
	public void queryUserInfo(Context context, String[] columns,
			String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		DatabaseManager dm = new DatabaseManager(context);
		dm.open();
		Cursor cursor = dm.query("user_info", columns,
				selection, selectionArgs, groupBy, having, orderBy);
		int count = cursor.getCount();
		if (count > 0) {
			while (cursor.moveToNext()) {
				readUserInfo(cursor);
			}
		}
		dm.close();
		cursor.close();
	}

	/**
	 * Reads only the row the cursor is already on; a null cursor leaves the profile unchanged.
	 */
	public void readUserInfo(Cursor cursor) {
		if (cursor == null) {
			return;
		}
		user.id = cursor.getInt(cursor.getColumnIndex("user_id"));
		user.account = cursor.getString(cursor.getColumnIndex("user_account"));
		user.password = cursor.getString(cursor.getColumnIndex("user_password"));
		user.userName = cursor.getString(cursor.getColumnIndex("user_name"));
		user.gender = cursor.getInt(cursor.getColumnIndex("user_gender"));
		user.birthday = cursor.getString(cursor.getColumnIndex("user_birthday"));
		user.height = cursor.getFloat(cursor.getColumnIndex("user_height"));
		user.weight = cursor.getFloat(cursor.getColumnIndex("user_weight"));
		user.city = cursor.getString(cursor.getColumnIndex("user_area"));
		user.avatarUrl = cursor.getString(cursor.getColumnIndex("user_image"));
		user.avatarFilePath = cursor.getString(cursor.getColumnIndex("user_head_image"));
		user.isDefault = cursor.getInt(cursor.getColumnIndex("user_isdefault"));
		user.goalWeight = cursor.getFloat(cursor.getColumnIndex("user_goalweight"));
		user.fansCount = cursor.getInt(cursor.getColumnIndex("user_fansnumber"));
		user.followCount = cursor.getInt(cursor.getColumnIndex("user_interestnumber"));
		user.weightAccuracy = cursor.getFloat(cursor.getColumnIndex("offset_weight"));
		user.coverImageUrl = cursor.getString(cursor.getColumnIndex("pic_wall"));
		user.loginType = cursor.getInt(cursor.getColumnIndex("login_type"));
	}

	/**
	 * Deletes all user_info rows whose user_id equals the profile's current id.
	 */
	public void deleteUserInfo(Context context) {
		DatabaseManager dm = new DatabaseManager(context);
		dm.open();
		long result = dm.delete("user_info",
				"user_id=?", new String[] { user.id
						+ "" });
		dm.close();
	}

	/**
	 * 第一次登陆操作部分
	 */
	public String createFirstLoginTable() {
		// A single integer column beside the rowid. Nothing in this class reads or writes this
		// table.
		String CREATE_TABLE = "create table if not exists "
				+ "first_login"
				+ " (rowid INTEGER PRIMARY KEY,"
				+ "first_login_is INTEGER);";
		return CREATE_TABLE;
	}
}
