package com.solrania.leamon.callback;

/**
 * Selection passes both index and item text; clearing passes neither.
 */
public interface ItemCallback {
	void onItemSelected(int index, String item);

	void onItemCleared();
}
