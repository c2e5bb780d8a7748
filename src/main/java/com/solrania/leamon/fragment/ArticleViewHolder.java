/*
 * Caches the child views of one article_item row, kept as the row's tag, so
 * ArticleListAdapter.getView can rebind a recycled row without repeating its findViewById lookups.
 */
package com.solrania.leamon.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.waterfall.weight.ScaleImageView;

class ArticleViewHolder {
	ScaleImageView image;
	TextView title;
	TextView viewCount;
	TextView commentCount;
	Button commentButton;
	ImageView typeIcon;
	ImageView badge;
	final ArticleListAdapter adapter;
	
	ArticleViewHolder(ArticleListAdapter adapter){
		this.adapter = adapter;
	}
}
