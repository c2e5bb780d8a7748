/*
 * Callback that RefreshableView fires when a horizontal pull starts a refresh.
 */
package com.solrania.leamon.view;

public interface RefreshListener {
    public void onRefreshRequested( RefreshableView refreshableView );
}
