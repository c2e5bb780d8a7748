/*
 * Click handler that finishes the UserPro activity on any click of its view.
 */
package com.solrania.leamon.activity;

import android.view.View;

class UserProCloseListener implements View.OnClickListener{
	UserProCloseListener(final UserPro activity) {
		super();
		this.activity = activity;
	}

	final UserPro activity;

	@Override
	public void onClick(View v) {
        activity.finish();
	}
	
}
