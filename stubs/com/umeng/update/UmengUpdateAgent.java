/*
 * Stand-in for the Umeng update SDK's UmengUpdateAgent (an outside update service that can't be had here).
 * No update server is reachable, so a check knows of no version newer than the installed one and reports
 * status 1 ("no update") to the listener, which lets the app's own update check finish. With no update to
 * fetch, the download settings the app makes (delta update, check config) change nothing.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void setDefault() {
		listener = null;
	}

	public static void setDeltaUpdate(boolean delta) {
	}

	public static void setUpdateCheckConfig(boolean check) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/** Silent check at start: reports to the listener, if any. */
	public static void update(Context context) {
		check();
	}

	/** Check asked for by the user. */
	public static void forceUpdate(Context context) {
		check();
	}

	private static void check() {
		if (listener != null) {
			listener.onUpdateReturned(1, null);
		}
	}
}
