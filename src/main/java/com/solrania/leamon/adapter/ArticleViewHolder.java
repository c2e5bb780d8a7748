/*
 * Per-row view references for ArticleListAdapter, filled when a row is inflated and stored as its
 * tag; updateItemView also builds a temporary one with only three fields set.
 */
package com.solrania.leamon.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ArticleViewHolder {

	ImageView photo;
	TextView countText;
	ImageView avatar;
	TextView nickname;
	TextView timeText;
	RelativeLayout commentContainer;
	TextView likeCount;
	RelativeLayout likeContainer;
	ImageView likeIcon;
	TextView replyCount;
	RelativeLayout contentContainer;
	TextView contentText;
	RelativeLayout header;
	final ArticleListAdapter outer;
	ArticleViewHolder(ArticleListAdapter outer){
		this.outer = outer;
	}
	
}
