package com.solrania.leamon.callback;

/**
 * Both methods pass the article id first, then a state value.
 */
public interface SizeCallback {

	void onPraised(int id, int state);

	void onUnpraised(int id, int state);
}
