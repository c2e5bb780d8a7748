package com.solrania.leamon.callback;

/**
 * Time arrives as a long, a date as a string; clearing passes nothing.
 */
public interface TimeCallback {
	void onTimeSelected(long time);

	void onDateSelected(String date);

	void onTimeCleared();
}
