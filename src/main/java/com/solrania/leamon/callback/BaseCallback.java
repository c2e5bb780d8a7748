package com.solrania.leamon.callback;

/**
 * Extended by ExtendedCallback and NamedCallback; a method added here must be implemented by both.
 * Comment screens: results arrive with a code and text, or as text alone; the others carry nothing.
 */
public interface BaseCallback {
	void onResult(int code, String msg);

	void onText(String msg);

	void onFinish();

	void onEnd();

	void onComplete();
}
