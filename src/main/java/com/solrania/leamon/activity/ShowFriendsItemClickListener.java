/*
 * Item click handler that, only when ShowFriendsActivity's friendType is 1, fires the add button's
 * click listener whatever the clicked position; for other types a click does nothing.
 */
package com.solrania.leamon.activity;

import android.view.View;
import android.widget.AdapterView;

class ShowFriendsItemClickListener implements AdapterView.OnItemClickListener{
	ShowFriendsItemClickListener(final ShowFriendsActivity activity) {
		super();
		this.activity = activity;
	}
	final ShowFriendsActivity activity;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(activity.friendType == 1){
			activity.addButton.callOnClick();
		}
	}
	
}
