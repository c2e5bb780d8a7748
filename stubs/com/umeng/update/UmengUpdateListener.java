/*
 * Stand-in for the Umeng update SDK's result listener (outside update service that can't be had here).
 * Status 0: a newer version exists (response describes it); 1: no newer version; 3: the check timed out.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse response);
}
