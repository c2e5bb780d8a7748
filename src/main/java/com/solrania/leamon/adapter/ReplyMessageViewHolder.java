/*
 * Keeps the avatar, name, reply label, time and content views of a reply message row for
 * MessageAdapter.
 */
package com.solrania.leamon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ReplyMessageViewHolder {
	public ImageView avatar;
	public TextView nameText;
	public TextView replyText;
	public TextView timeText;
	public TextView contentText;
	final MessageAdapter adapter;
	ReplyMessageViewHolder(MessageAdapter adapter){
		this.adapter = adapter;
	}
}
