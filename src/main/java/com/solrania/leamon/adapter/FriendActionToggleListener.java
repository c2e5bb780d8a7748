/*
 * Click handler for a friend row's toggleOnButton that calls ArticleManager.setFollow with follow
 * set to true. It passes the friend's id, the row position, and the adapter's context and
 * ToggleCallback.
 */
package com.solrania.leamon.adapter;

import android.view.View;

import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.article.ArticleManager;

class FriendActionToggleListener implements View.OnClickListener{

	final FriendListAdapter2 adapter;
	private final int position;
	private final FriendInfo friend;
	
	FriendActionToggleListener(FriendListAdapter2 adapter, FriendInfo friend, int position){
		this.adapter = adapter;
		this.friend = friend;
		this.position = position;
	}
	@Override
	public void onClick(View v) {	
		ArticleManager.setFollow(
				adapter.context, friend.friendId, true, position, adapter.callback);	
	}

}
