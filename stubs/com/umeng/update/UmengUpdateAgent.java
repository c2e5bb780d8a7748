/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (an outside update service that can't be had here).
 * No update server is reachable, so a check knows of no version newer than the installed one and reports
 * status 1 ("no update") to the listener, which lets the app's own update check finish.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;
	private static boolean deltaUpdate = true;
	private static boolean checkConfig;

	public static void setDefault() {
		listener = null;
		deltaUpdate = true;
		checkConfig = false;
	}

	public static void setDeltaUpdate(boolean delta) {
		deltaUpdate = delta;
	}

	public static void setUpdateCheckConfig(boolean check) {
		checkConfig = check;
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** Silent check at start: reports to the listener, if any. */
	public static void update(Context context) {
		check(context);
	}

	/** Check asked for by the user. */
	public static void forceUpdate(Context context) {
		check(context);
	}

	private static void check(Context context) {
		if (listener != null) {
			listener.onUpdateReturned(1, null);
		}
	}
}
