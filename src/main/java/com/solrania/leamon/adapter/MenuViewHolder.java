/*
 * Keeps a menu row's image and title views for reuse by MenuAdapter.
 */
package com.solrania.leamon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MenuViewHolder{
	ImageView  image;
	TextView title;
	final MenuAdapter adapter;
	MenuViewHolder(MenuAdapter adapter){
		this.adapter = adapter;
	}
}
