/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (an outside analytics service that can't be had here).
 * It keeps only the members the app calls. Events and page views are written to the Android log instead of
 * being sent to the analytics server.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void updateOnlineConfig(Context context) {
		log("online config: " + context.getPackageName());
	}

	public static void onResume(Context context) {
		log("resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("pause " + context.getClass().getSimpleName());
	}

	public static void onPageStart(String page) {
		log("page start " + page);
	}

	public static void onPageEnd(String page) {
		log("page end " + page);
	}

	public static void onEvent(Context context, String eventId) {
		log("event " + eventId);
	}

	private static void log(String message) {
		if (debugMode) {
			Log.d(TAG, message);
		}
	}
}
