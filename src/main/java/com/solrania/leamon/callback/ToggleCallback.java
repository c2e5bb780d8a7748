/*
 * Reports an active flag together with an integer id, nothing else.
 */
package com.solrania.leamon.callback;

public interface ToggleCallback {
	void onToggle(boolean isActive, int id);
}
