/*
 * Agree button handler for one friend row, created with that friend and its list position each
 * time the row is drawn.
 */
package com.solrania.leamon.adapter;

import android.view.View;

import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.article.ArticleManager;

class AcceptFriendClickListener implements View.OnClickListener {

	final FriendListAdapter adapter;
	private final FriendInfo friend;
	private final int position;
	
	AcceptFriendClickListener(FriendListAdapter adapter,FriendInfo friend,int position) {
		this.adapter = adapter;
		this.friend = friend;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		// Sends follow=true for friend.friendId, passing the row position and the adapter's
		// ToggleCallback to ArticleManager.setFollow.
		ArticleManager.setFollow(adapter.context, friend.friendId, true, position, adapter.actionListener);
	}
}
