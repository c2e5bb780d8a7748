/*
 * Reads and writes boolean flags in one private preferences file named "field", so every key
 * shares that file.
 */
package com.solrania.leamon.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PrefsHelper {
	public static boolean getBoolean2(Context context, String key, boolean df) {
		SharedPreferences preference = context.getSharedPreferences("field",Activity.MODE_PRIVATE);
		return preference.getBoolean(key, df);
	}
	
	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences preference = context.getSharedPreferences("field",Activity.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putBoolean(key, value);
		// commit writes to disk before returning; its boolean result is ignored, so a failed write
		// isn't reported.
		editor.commit();
	}
	
}
