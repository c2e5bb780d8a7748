/*
 * Keeps the avatar, name and time views of a plain message row for reuse by MessageAdapter.
 */
package com.solrania.leamon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PlainMessageViewHolder {
	public ImageView avatar;
	public TextView nameText;
	public TextView timeText;
	final MessageAdapter adapter;
	PlainMessageViewHolder(MessageAdapter adapter){
		this.adapter = adapter;
	}
}
