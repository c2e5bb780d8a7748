package com.solrania.leamon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrania.leamon.entity.NamedItem;
import com.solrania.leamon.entity.UserProfile;

// 好友单击事件
class ArticleDetailFriendClickListener implements
		View.OnClickListener {

	final ArticleDetailActivity activity;
	private final int position;

	ArticleDetailFriendClickListener(ArticleDetailActivity activity, int pos) {
		this.activity = activity;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		// position must be a valid index into article.items, and that item must be a NamedItem.
		Intent itent = new Intent(activity,
				WaterFallFriendInfoActivity.class);
		Bundle bundle = new Bundle();
		// I don't wanna show user's info about myself
		if (((NamedItem) activity.article.items
				.get(position)).id != UserProfile.getInstance().id) {
			// For other users, loadFriendinfo is 1 and friendid is sent with it.
			bundle.putInt("friendid",
					((NamedItem) activity.article.items
							.get(position)).id);
			bundle.putInt("loadFriendinfo", 1);
		} else {
			// For the current user's own entry, only loadFriendinfo 0 is sent.
			bundle.putInt("loadFriendinfo", 0);
		}
		itent.putExtra("bundle", bundle);
		// FLAG_ACTIVITY_NEW_TASK lets the activity start in its own task.
		itent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(itent);
	}
}
