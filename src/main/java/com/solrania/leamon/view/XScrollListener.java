/*
 * Scroll listener that also hears onXScrolling while RefashCircleXListView's header moves or
 * animates.
 */
package com.solrania.leamon.view;

import android.view.View;
import android.widget.AbsListView;

interface XScrollListener extends AbsListView.OnScrollListener {
    public abstract void onXScrolling(View view);
}
