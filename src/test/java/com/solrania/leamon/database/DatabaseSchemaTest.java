/*
 * Checks what DatabaseManager leaves on disk in two cases: a first start with no database file,
 * and an update from a version-24 file written by hand. In each test, queryUserInfo is the first
 * app call to reach the database, so it sets off the build or the update and loads the default
 * user into the shared UserProfile. The helpers tables() and count() then look at the result, and
 * each opens and closes its own DatabaseManager.
 */
package com.solrania.leamon.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrania.leamon.AppTestBase;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.data.weight.WeightDataHelper;
import com.solrania.leamon.entity.UserProfile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

/**
 * The app's database (solrania.db, version 25) as DatabaseManager opens it: built whole on a first start,
 * and on an update from an older version rebuilt except for the signed-in user, who stays signed in.
 */
public class DatabaseSchemaTest extends AppTestBase {

	private Context app;

	@Before
	public void noUser() {
		app = RuntimeEnvironment.getApplication();
		// The UserProfile singleton is reset so that a user loaded by an earlier test cannot
		// satisfy the id checks below.
		UserProfile.getInstance().reset();
	}

	@Test
	public void firstStartBuildsEveryTableWithItsSeeds() {
		// With no file present this open builds every table and its seeds; because no row has
		// user_isdefault 1, the profile keeps id 0.
		RequestManager.queryUserInfo(app, null, "user_isdefault=?", new String[] { "1" }, null, null, null);
		assertEquals(0, UserProfile.getInstance().id);
		// The expected list is alphabetical because tables() collects the names in a TreeSet.
		assertEquals("[active_table, articleinfo, category_table, city, comment_info, device_table, first_login, "
				+ "friend_info, notice, province, third_party_login_table, timelock_table, topic_table, user_info, "
				+ "weight_table]", tables().toString());
		assertEquals(34, count("province"));
		assertEquals(391, count("city"));
		assertEquals(1, count("first_login"));
	}

	@Test
	public void updateKeepsTheUserAndRebuildsTheRest() {
		File file = app.getDatabasePath("solrania.db");
		file.getParentFile().mkdirs();
		// The old-layout file is written straight through SQLiteDatabase, bypassing
		// DatabaseManager, so the next open finds version 24 and takes the update path instead of
		// the first-start build.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("create table user_info (rowid INTEGER PRIMARY KEY, user_id INTEGER, user_account TEXT, "
				+ "user_name TEXT, user_password TEXT, user_gender INTEGER, user_birthday TEXT, user_weight REAL, "
				+ "user_height INTEGER, user_isdefault INTEGER, user_area TEXT, user_image TEXT, user_goalweight REAL, "
				+ "user_fansnumber INTEGER, user_interestnumber INTEGER, user_head_image TEXT, offset_weight REAL)");
		ContentValues user = new ContentValues();
		user.put("user_id", 77);
		user.put("user_account", "old@example.com");
		user.put("user_name", "Old Hand");
		user.put("user_password", "secret1");
		user.put("user_height", 168);
		user.put("user_goalweight", 58.5);
		user.put("user_isdefault", 1);
		old.insert("user_info", null, user);
		old.execSQL("create table weight_table(user_id int, date varchar, datainfo varchar, weight real, bmi real, send int)");
		// This weight row uses the old column layout, and the update drops it, as the zero count
		// below shows.
		old.execSQL("insert into weight_table values (77, '2014-05-01', '{}', 60, 21.3, 1)");
		old.execSQL("create table province (row integer primary key, name text)");
		// The old province table holds one row; after the update it holds the full 34 seeds, so
		// the old rows are replaced rather than added to.
		old.execSQL("insert into province values (1, '北京')");
		old.execSQL("create table first_login (rowid INTEGER PRIMARY KEY, first_login_is INTEGER)");
		old.execSQL("insert into first_login values (1, 1)");
		// Version 24 sits below the current 25, which is what makes the open run the update.
		old.setVersion(24);
		old.close();

		RequestManager.queryUserInfo(app, null, "user_isdefault=?", new String[] { "1" }, null, null, null);
		UserProfile restored = UserProfile.getInstance();
		assertEquals(77, restored.id);
		assertEquals("old@example.com", restored.account);
		assertEquals("Old Hand", restored.userName);
		assertEquals(58.5f, restored.goalWeight, 0f);
		assertEquals(0, restored.loginType);

		assertTrue(tables().contains("third_party_login_table"));
		assertEquals(34, count("province"));
		assertEquals(391, count("city"));
		assertEquals(1, count("first_login"));
		// the weights table is the new one (per person and type), empty, and takes the day's readings
		assertEquals(0, count("weight_table"));
		WeightDataHelper.saveMeasurement(app, "77", 60f, 1.68f, 0);
		assertEquals(1, WeightDataHelper.loadRecordsByDate(app, "77", 0).size());
	}

	private Set<String> tables() {
		Set<String> names = new TreeSet<>();
		DatabaseManager db = new DatabaseManager(app).open();
		// The "android%" pattern skips android_metadata, and the loop below also drops internal
		// tables whose names start with "sqlite".
		Cursor cursor = db.query("sqlite_master", new String[] { "name" }, "type=? and name not like ?",
				new String[] { "table", "android%" }, null, null, null);
		while (cursor.moveToNext()) {
			if (!cursor.getString(0).startsWith("sqlite")) {
				names.add(cursor.getString(0));
			}
		}
		cursor.close();
		db.close();
		return names;
	}

	private int count(String table) {
		DatabaseManager db = new DatabaseManager(app).open();
		// A null column list with no selection selects every row, so getCount gives the table's
		// full row count.
		Cursor cursor = db.query(table, null, null, null, null, null, null);
		int rows = cursor.getCount();
		cursor.close();
		db.close();
		return rows;
	}
}
