/*
 * Stores the current user's bound devices in the local device_table through DatabaseManager, keyed
 * by uid so rows of different users can coexist. Each method opens its own DatabaseManager, runs
 * one query, insert or delete, and closes it before returning, so no connection is held between
 * calls. Reads and writes share a fixed field-to-column mapping: name to sn, address to name, type
 * to type and bondState to electricity.
 */
package com.solrania.leamon.data.device;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.solrania.leamon.database.DatabaseManager;
import com.solrania.leamon.entity.BluetoothDeviceInfo;
import com.solrania.leamon.entity.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class DeviceDao {

	UserProfile user = UserProfile.getInstance();

	public String getCreateTableSql() {
		// rowid is the only key and there is no unique constraint on uid and sn, so repeated
		// inserts are all kept. GetDeviceHandler deletes all of the user's rows before saving a
		// fetched list.
		final String CREATE_DEVICE_TABLE = "create table if not exists device_table (rowid INTEGER PRIMARY KEY,uid INTEGER,sn TEXT,name TEXT,type INTEGER,electricity INTEGER);";
		return CREATE_DEVICE_TABLE;
	}

	/**
	 * Returns an empty raw List when the user has no rows. Each element is a BluetoothDeviceInfo
	 * whose id field holds the row's uid.
	 */
	public List getDevices(Context context) {
		UserProfile user = UserProfile.getInstance();
		List devices = new ArrayList();
		DatabaseManager manager = new DatabaseManager(context);
		manager.open();
		Cursor cursor = manager.query("device_table", null, "uid=?",
				new String[] { user.id + "" }, null, null, null);
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				BluetoothDeviceInfo deviceInfo = new BluetoothDeviceInfo();
				deviceInfo.id = cursor.getInt(cursor.getColumnIndex("uid"));
				deviceInfo.name = cursor.getString(cursor.getColumnIndex("sn"));
				deviceInfo.address = cursor.getString(cursor
						.getColumnIndex("name"));
				deviceInfo.type = cursor.getInt(cursor.getColumnIndex("type"));
				deviceInfo.bondState = cursor.getInt(cursor.getColumnIndex("electricity"));
				devices.add(deviceInfo);
			}
		}
		cursor.close();
		manager.close();
		return devices;
	}

	public void saveDevice(Context context, BluetoothDeviceInfo deviceInfo) {
		ContentValues value = new ContentValues();
		// uid is put as a string into an INTEGER column. SQLite's type affinity stores a numeric
		// string such as "42" as the integer 42, so the later uid=? lookups with a string argument
		// still match.
		value.put("uid", UserProfile.getInstance().id + "");
		value.put("sn", deviceInfo.name);
		value.put("name", deviceInfo.address);
		value.put("type", deviceInfo.type);
		value.put("electricity", deviceInfo.bondState);
		DatabaseManager manager = new DatabaseManager(context);
		manager.open();
		manager.insert("device_table", value);
		manager.close();
	}

	public void deleteAllDevices(Context context) {
		DatabaseManager manager = new DatabaseManager(context);
		manager.open();
		manager.delete("device_table", "uid=?", new String[] { user.id + "" });
		manager.close();
	}

	public boolean isBound(Context context, BluetoothDeviceInfo deviceInfo) {
		UserProfile user = UserProfile.getInstance();
		DatabaseManager manager = new DatabaseManager(context);
		manager.open();
		Cursor cursor = manager.query("device_table", null, "uid=?",
				new String[] { user.id + "" }, null, null, null);

		// Becomes true when any of the user's rows has an sn equal to deviceInfo.name. The loop
		// keeps scanning after a match, but the flag never returns to false.
		boolean isBound = false;
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				String sn = cursor.getString(cursor.getColumnIndex("sn"));
				if (sn.equals(deviceInfo.name)) {
					isBound = true;
				}

			}
		}

		cursor.close();
		manager.close();
		return isBound;
	}

	public void deleteDevice(Context context, BluetoothDeviceInfo device) {
		DatabaseManager manager = new DatabaseManager(context);
		manager.open();
		// Deletes only rows matching both the current uid and this sn, so a row with the same sn
		// under another user stays.
		manager.delete("device_table", "uid=? and sn=?", new String[] {
				user.id + "", device.name });
		manager.close();
	}
}
