package com.solrania.leamon.callback;

/**
 * Time arrives as a long, info as a string; an error passes nothing.
 */
public interface TimeCallback {
	void onTime(long time);

	void onInfo(String info);

	void onError();
}
