/*
 * Two-text row holder bound to the WeightRecordAdapter that created it.
 */
package com.solrania.leamon.adapter;

import android.widget.TextView;

class FriendViewHolder {
	TextView title;
	TextView subtitle;
	final WeightRecordAdapter outer;
	FriendViewHolder(WeightRecordAdapter outer){
		this.outer = outer;
	}
}
