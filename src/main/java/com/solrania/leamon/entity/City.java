/*
 * Maps rows of the local city table to City objects and answers lookups against that table. Each
 * static lookup opens its own DatabaseManager and queries the city table. It turns rows into
 * objects through fromCursor, then closes the cursor and the database before returning, so callers
 * never hold a connection.
 */
package com.solrania.leamon.entity;

import android.content.Context;
import android.database.Cursor;

import com.solrania.leamon.database.DatabaseManager;

import java.io.Serializable;

public class City implements Serializable {

	/**
	 * A new City starts at province 1, index 1 and a fixed default name rather than empty values.
	 */
	public int		provinceId	= 1;
	public int		cityIndex	= 1;
	public String	name		= "北京 北京";

	/**
	 * Reads the city_index of the first row whose name equals city. The result is 0 when no row
	 * matches.
	 */
	public static final int getCityIndex(Context context, String city) {
		int ret = 0;
		int index = -1;
		DatabaseManager databaseManager = new DatabaseManager(context);
		databaseManager.open();
		Cursor cursor = databaseManager.query("city", null, "name=?", new String[] { "" + city }, null,
				null, null);

		if ((cursor != null) && (cursor.getCount() > 0)) {
			if (cursor.moveToFirst()) {
				City cityInfo = fromCursor(cursor);
				index = cityInfo.cityIndex;
				ret = index;
			}
		}

		cursor.close();
		databaseManager.close();

		return ret;
	}

	/**
	 * Walks every matching row and keeps the last one, so with three matches only the third is
	 * returned. With no match the result is null.
	 */
	public static final City queryCities(Context context, String whereClause, String[] whereArgs) {
		City city = null;

		DatabaseManager databaseManager = new DatabaseManager(context);
		databaseManager.open();

		Cursor cursor = databaseManager.query("city", null, whereClause, whereArgs, null, null, null);

		if ((cursor != null) && (cursor.getCount() > 0)) {
			while (cursor.moveToNext()) {
				city = fromCursor(cursor);
			}
		}

		cursor.close();
		databaseManager.close();

		return city;
	}

	/**
	 * Reads only the cursor's current row and does not move it, so the caller must position the
	 * cursor first. A null cursor gives null.
	 */
	public static City fromCursor(Cursor cursor) {
		City city = null;
		if (cursor != null) {
			city = new City();
			city.provinceId = cursor.getInt(cursor.getColumnIndex("province_id"));
			city.cityIndex = cursor.getInt(cursor.getColumnIndex("city_index"));
			city.name = cursor.getString(cursor.getColumnIndex("name"));
		}

		return city;
	}

	/**
	 * The array is sized to the row count and filled in query order, so a province with no cities
	 * gives an empty array.
	 */
	public static final String[] getCityNames(Context context, int provinceId) {
		int size = 0;
		int index = 0;
		String[] str = null;
		DatabaseManager databaseManager = new DatabaseManager(context);
		databaseManager.open();

		Cursor cursor = databaseManager.query("city", null, "province_id=?", new String[] { provinceId
				+ "" }, null, null, null);

		size = cursor.getCount();
		str = new String[size];
		if ((cursor != null) && (cursor.getCount() > 0)) {
			while (cursor.moveToNext()) {
				City city = City.fromCursor(cursor);
				str[index] = city.name;
				index++;
			}
		}

		cursor.close();
		databaseManager.close();

		return str;
	}
}
