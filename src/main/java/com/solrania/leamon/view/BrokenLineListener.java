/*
 * Callback with one method that receives a selected data value as a string.
 */
package com.solrania.leamon.view;

public interface BrokenLineListener {
	public void onSelect(String data);;
	}
