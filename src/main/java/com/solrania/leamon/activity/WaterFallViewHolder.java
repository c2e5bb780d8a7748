/*
 * Keeps the views of one collection row so getView finds them once per inflated row and reuses
 * them through the view tag; refreshItem fills a separate instance with just three views.
 */
package com.solrania.leamon.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.waterfall.weight.ScaleImageView;

class WaterFallViewHolder {
	final WaterFallCollectionAdapter adapter;
    ScaleImageView pictureView;
    TextView topicView;
    TextView commentCountView;
    TextView praiseCountView;
    Button praiseButton;
    ImageView praiseStateView;
    ImageView commentIconView;
    
    WaterFallViewHolder(WaterFallCollectionAdapter adapter) {
		this.adapter = adapter;
    }
}
