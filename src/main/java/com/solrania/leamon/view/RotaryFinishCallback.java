/*
 * Callback interface with a single no-argument method, onFinish.
 */
package com.solrania.leamon.view;

public interface RotaryFinishCallback {
	public void onFinish();
}
