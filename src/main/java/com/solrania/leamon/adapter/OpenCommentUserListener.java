/*
 * Avatar click handler in the comment list that opens WaterFallFriendInfoActivity for the
 * commenter, with a bundle telling it whether to load another user's info.
 */
package com.solrania.leamon.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrania.leamon.activity.WaterFallFriendInfoActivity;
import com.solrania.leamon.entity.ArticleComment;
import com.solrania.leamon.entity.UserProfile;

class OpenCommentUserListener implements View.OnClickListener{

	final CommentListAdapter outer;
	private final ArticleComment entity;
	OpenCommentUserListener(CommentListAdapter outer,ArticleComment entity){
		this.outer = outer;
		this.entity = entity;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(outer.context,WaterFallFriendInfoActivity.class);
        Bundle friendbundle = new Bundle();
        // userId is a string parsed as an int, so a non-numeric value throws
        // NumberFormatException. Another user gets friendid plus loadFriendinfo 1; the current
        // user gets only loadFriendinfo 0.
        if(Integer.parseInt(entity.userId) != (UserProfile.getInstance().id)){
        	friendbundle.putInt("friendid", Integer.parseInt(entity.userId));
        	friendbundle.putInt("loadFriendinfo", 1);
        }else{
        	friendbundle.putInt("loadFriendinfo", 0);
        }
        intent.putExtra("bundle", friendbundle);
        // NEW_TASK lets startActivity work when the adapter's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        outer.context.startActivity(intent);
	}
	
}
