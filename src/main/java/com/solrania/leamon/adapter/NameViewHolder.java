/*
 * Holds the name TextView of a SimpleFriendAdapter row, kept as tag.
 */
package com.solrania.leamon.adapter;

import android.widget.TextView;

class NameViewHolder {
	
	final SimpleFriendAdapter outer;
	NameViewHolder(SimpleFriendAdapter adapter){
		outer = adapter;
	}
	TextView nameText;
}
