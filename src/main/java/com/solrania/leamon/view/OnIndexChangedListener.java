package com.solrania.leamon.view;

/**
 * Callback that receives an int id and an int index.
 */
public interface OnIndexChangedListener {
	public void onIndexChanged(int id, int index);
}
