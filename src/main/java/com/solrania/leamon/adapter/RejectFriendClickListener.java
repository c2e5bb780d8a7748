/*
 * Dismiss button handler for one friend row, created with that friend and its list position each
 * time the row is drawn.
 */
package com.solrania.leamon.adapter;

import android.view.View;

import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.article.ArticleManager;

class RejectFriendClickListener implements View.OnClickListener{

	final FriendListAdapter adapter;
	private final FriendInfo friend;
	private final int position;
	
	RejectFriendClickListener(FriendListAdapter adapter,FriendInfo friend,int position) {
		this.adapter = adapter;
		this.friend = friend;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		// Sends follow=false for friend.friendId, the mirror of the agree handler, with the same
		// position and ToggleCallback.
		ArticleManager.setFollow(adapter.context, friend.friendId, false, position, adapter.actionListener);
	}
}
