/*
 * Click handler for a friend row's toggleOffButton that calls ArticleManager.setFollow with follow
 * set to false. It passes the friend's id, the row position, and the adapter's context and
 * ToggleCallback.
 */
package com.solrania.leamon.adapter;

import android.view.View;

import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.article.ArticleManager;

class FriendActionClickListener implements View.OnClickListener{

	final FriendListAdapter2 adapter;
	private final int position;
	private final FriendInfo friend;
	
	FriendActionClickListener(FriendListAdapter2 adapter, FriendInfo friend, int position){
		this.adapter = adapter;
		this.friend = friend;
		this.position = position;
	}
	@Override
	public void onClick(View v) {	
		ArticleManager.setFollow(
				adapter.context, friend.friendId, false, position, adapter.callback);	
	}

}
