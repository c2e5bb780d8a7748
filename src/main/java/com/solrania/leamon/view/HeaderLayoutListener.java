/*
 * After a global layout, copies the header container's height into the list's headerHeight, the
 * pull-to-refresh threshold, then unregisters itself so the copy happens only once.
 */
package com.solrania.leamon.view;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements 
        ViewTreeObserver.OnGlobalLayoutListener {
        private final RefashCircleXListView list;
 
        HeaderLayoutListener(RefashCircleXListView list) {
                this.list = list;
        }
 
        @Override
        public void onGlobalLayout() {
                list.headerHeight = list.headerContainer.getHeight();
                list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
}
