/*
 * Click handler that opens the friend info screen from an article and tells it, through a bundle,
 * whether to load a friend's info.
 */
package com.solrania.leamon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrania.leamon.entity.UserProfile;

class OpenFriendInfoClickListener implements View.OnClickListener {

	final ArticleDetailActivity activity;

	OpenFriendInfoClickListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity,
				WaterFallFriendInfoActivity.class);
		Bundle mBundle = new Bundle();
		// The article's type field is compared with the logged-in user's id; when they match,
		// loadFriendinfo 0 is sent with no friendid.
		if (activity.article.type != UserProfile.getInstance().id) {
			// the author is not the current user: load the friend's info
			mBundle.putInt("friendid", activity.article.type);
			mBundle.putInt("loadFriendinfo",
					1);
		} else {
			mBundle.putInt("loadFriendinfo",
					0);
		}

		intent.putExtra("bundle", mBundle);
		// CLEAR_TOP reuses a friend info activity already in the task and closes the activities
		// above it, instead of stacking a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
