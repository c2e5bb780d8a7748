/*
 * The two values held in the fragment's panelState; CountdownHandler sets Initial.
 */
package com.solrania.leamon.fragment;

enum RefreshState {
	Initial, Refreshing
}
