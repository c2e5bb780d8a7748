package com.lenovo.lps.sus;

import android.content.Context;

import com.lenovo.lps.sus.b.a_2;
import com.lenovo.lps.sus.b.e;
import com.lenovo.lps.sus.b.i;
import com.lenovo.lps.sus.b.m;
import com.lenovo.lps.sus.c.c;
import com.lenovo.lps.sus.c.f;
import com.lenovo.lps.sus.c.j;

/**
 * The SUSMIMQuery is used to arouse a automatic version check task.
 */
public class SUSMIMQuery {
	private e updateTask = null;
	/**
	 * Shared by all instances and starts at 0, so the first query in the process always passes
	 * the 30-minute check and records the current time.
	 */
	private static long lastQueryTime = 0;

	/**
	 * The constructor of SUSMIMQuery，set up the update task to be checked.
	 *
	 * @param context the global Context of the application.
	 * @param packageName the packageName for your application.
	 * @param versionCode integer value of your application's versionCode.
	 * @param channelKey the channelKey of this application.
	 * @param bAllowDelayFlag a flag to control the update request to be performed at a delay time.
     * 							When this flag is true, a query repeated within 30 minutes is answered at once without setting up a new update task.
	 * @param listener the listener to receive the notification during the process for all the caller.
	 */
	public SUSMIMQuery(Context context, String packageName, int versionCode,
					   String channelKey, boolean bAllowDelayFlag, SUSListener listener) {
		j.a("SUSMIMQuery constructor,packageName=" + packageName + "; channelKey=" + channelKey
				+ "; versionCode=" + versionCode + "; bAllowDelayFlag=" + bAllowDelayFlag);
		// On bad input the listener gets SUS_FAIL_INVALIDPARAM and no task is set up.
		if (context == null || packageName == null) {
			com.lenovo.lps.sus.a.i.a(-100L, listener, EventType.SUS_FAIL_INVALIDPARAM,"The inputted parameters is wrong!", null);
			return;
		}
		if (bAllowDelayFlag) {
			// Both early returns answer the listener with the c.d() info and create no task.
			// updateTask then stays null, so start() gets null and getUpdateAffairId() returns -1.
			if (i.f(context) && i.c(context) <= 1) {
				String querySucInfo = c.d();
				com.lenovo.lps.sus.a.i.a(-100L, listener, EventType.SUS_QUERY_RESP, querySucInfo,
						f.a(querySucInfo));
				return;
			}
			long currentTimeMillis = System.currentTimeMillis();
			// 1800000 ms is 30 minutes. The test is <=, so a query exactly 30 minutes after the
			// last one is still answered at once.
			if (currentTimeMillis - this.lastQueryTime <= 1800000L) {
				String querySucInfo = c.d();
				com.lenovo.lps.sus.a.i.a(-100L, listener, EventType.SUS_QUERY_RESP, querySucInfo,
						f.a(querySucInfo));
				return;
			} else {
				this.lastQueryTime = currentTimeMillis;
			}
		}
		m susAffair = new m(false,
				a_2.SUS_UPDATEAFFAIR_TYPE_BYPACKAGENAME_CUSTINPUT_QUERYLATESTVER,
				false, packageName, null, versionCode, channelKey, bAllowDelayFlag,
				null, 0L, 0L, null, null, 0L, null, null,
				null, null, null, null, 0, false, false, true, true,
				true);
		this.updateTask = com.lenovo.lps.sus.a.j.a(context, listener, susAffair);
	}

	/**
	 * stop the update task before called start().
	 */
	public void finish() {
		if (this.updateTask != null) {
			this.updateTask.a();
			// Clearing the field makes a second finish() do nothing, and makes getUpdateAffairId()
			// return -1 afterwards.
			this.updateTask = null;
		}
	}

	/**
	 * Get the affairID of update task.
	 *
	 * @return the affairID of update task, if invalid return -1.
	 */
	public long getUpdateAffairId() {
		return this.updateTask != null ? this.updateTask.d() : -1L;
	}

	/**
	 * start the version check task to run on background.
	 *
	 * @return return the affairID.
	 */
	public long start() {
		return com.lenovo.lps.sus.a.i.a(this.updateTask);
	}
}
