/*
 * Holds the views of one friend article row so getView looks them up once per inflated row;
 * refreshItem fills a separate instance with only the count and praise views.
 */
package com.solrania.leamon.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.waterfall.weight.ScaleImageView;

class FriendViewHolder {
	final FriendArticleAdapter adapter;
	ScaleImageView pictureView;
	TextView topicView;
	TextView commentCountView;
	TextView praiseCountView;
	Button praiseButton;
	ImageView praiseStateView;
	ImageView commentIconView;
	
	FriendViewHolder(FriendArticleAdapter adapter) {
		this.adapter = adapter;
	}
}
