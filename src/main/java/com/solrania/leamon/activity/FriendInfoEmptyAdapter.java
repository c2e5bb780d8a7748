package com.solrania.leamon.activity;

import com.solrania.leamon.R;

/**
 * The one row of the empty-state list shown under the profile header while the user has no articles.
 */
public class FriendInfoEmptyAdapter extends NoDataAdapter{
	public FriendInfoEmptyAdapter(final WaterFallFriendInfoActivity activity) {
		super(activity, R.string.friend_have_not_article);
	}
}
