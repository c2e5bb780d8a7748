/*
 * Holds the four comment row views, created with an inflated row and kept as its tag.
 */
package com.solrania.leamon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
	ImageView avatar;
	TextView nameText;
	TextView contentText;
	TextView timeText;
	final CommentListAdapter outer;
	CommentViewHolder(CommentListAdapter outer){
		this.outer = outer;
	}
}
