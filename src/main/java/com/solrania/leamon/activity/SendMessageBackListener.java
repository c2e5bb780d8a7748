/*
 * Back-button handler for SendMessageActivity: it hides the soft keyboard from the focused view's
 * window, then finishes the activity.
 */
package com.solrania.leamon.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SendMessageBackListener implements  View.OnClickListener{
	SendMessageBackListener(final SendMessageActivity activity) {
		super();
		this.activity = activity;
	}
	final SendMessageActivity activity;
    @Override
    public void onClick(View v) {
    	// The null check skips hiding when no view has focus, because the window token comes from
    	// the focused view.
    	if (activity.getCurrentFocus() != null)
    		activity.inputManager.hideSoftInputFromWindow(activity.
				getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    	activity.finish();
	}
    
}
