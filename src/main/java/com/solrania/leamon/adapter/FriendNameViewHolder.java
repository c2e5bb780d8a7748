/*
 * Keeps the name TextView of a FriendNameAdapter row for reuse.
 */
package com.solrania.leamon.adapter;

import android.widget.TextView;

class FriendNameViewHolder {
	TextView nameText;
	final FriendNameAdapter adapter;
	FriendNameViewHolder(FriendNameAdapter adapter){
		this.adapter = adapter;
	}
}
