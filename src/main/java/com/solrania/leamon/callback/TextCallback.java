package com.solrania.leamon.callback;

/**
 * Receives recommendation and search results as text; failure passes nothing.
 */
public interface TextCallback {
	void onRecommendResult(String text);

	void onSearchResult(String text);

	void onFailure();
}
