/*
 * Scroll listener for the add-friend list that hides the soft keyboard whenever the scroll state
 * changes.
 */
package com.solrania.leamon.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class ScrollKeyboardHider implements AbsListView.OnScrollListener {
	final AddFriendActivity activity;
	ScrollKeyboardHider(AddFriendActivity activity) {
		this.activity = activity;
	}
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token to pass, so nothing is hidden.
		if (focus != null) {
			activity.inputMethodManager.hideSoftInputFromWindow(
					(focus.getWindowToken()),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
}
