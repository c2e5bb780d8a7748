/*
 * Maps rows of the local province table to Province objects and answers lookups against it. Each
 * static lookup opens its own DatabaseManager, queries the province table and closes the cursor
 * and database before returning. The province id comes from the table's row column.
 */
package com.solrania.leamon.entity;

import android.content.Context;
import android.database.Cursor;

import com.solrania.leamon.database.DatabaseManager;

import java.io.Serializable;

public class Province implements Serializable {

	public int		id;
	public String	name;

	/**
	 * Returns the row column of the first province whose name matches. If nothing matches it
	 * returns 0, not the initial -1.
	 */
	public static final int getProvinceId(Context context, String province) {
		int ret = 0;
		int id = -1;
		DatabaseManager databaseManager = new DatabaseManager(context);
		databaseManager.open();
		Cursor cursor = databaseManager.query("province", null, "name=?", new String[] { province },
				null, null, null);

		if ((cursor != null) && (cursor.getCount() > 0)) {
			if (cursor.moveToFirst()) {
				id = cursor.getInt(cursor.getColumnIndex("row"));
				ret = id;
			}
		}

		cursor.close();
		databaseManager.close();

		return ret;
	}

	/**
	 * Iterates all matching rows and keeps only the last one. It returns null when the query
	 * matches nothing.
	 */
	public static final Province queryProvinces(Context context, String whereClause, String[] whereArgs) {
		Province result = null;

		DatabaseManager databaseManager = new DatabaseManager(context);
		databaseManager.open();

		Cursor cursor = databaseManager.query("province", null, whereClause, whereArgs, null, null, null);

		if ((cursor != null) && (cursor.getCount() > 0)) {
			while (cursor.moveToNext()) {
				result = fromCursor(cursor);
			}
		}

		cursor.close();
		databaseManager.close();

		return result;
	}

	/**
	 * Reads the current row without moving the cursor, taking id from the row column. A null
	 * cursor yields null.
	 */
	public static Province fromCursor(Cursor cursor) {
		Province info = null;

		if (cursor != null) {
			info = new Province();
			info.id = cursor.getInt(cursor.getColumnIndex("row"));
			info.name = cursor.getString(cursor.getColumnIndex("name"));
		}

		return info;
	}

	/**
	 * Lists every province name in query order. The array length equals the row count, so an empty
	 * table gives an empty array.
	 */
	public static final String[] getProvinceNames(Context context) {
		int size = 0;
		int index = 0;
		String[] s = null;

		DatabaseManager databaseManager = new DatabaseManager(context);
		databaseManager.open();
		Cursor cursor = databaseManager.query("province", null, null, null, null, null, null);

		size = cursor.getCount();
		s = new String[size];
		if ((cursor != null) && (cursor.getCount() > 0)) {
			while (cursor.moveToNext()) {
				Province province = Province.fromCursor(cursor);
				s[index] = province.name;
				index++;
			}
		}

		cursor.close();
		databaseManager.close();

		return s;
	}
}
