/*
 * Shows ArticleReplyTarget items as menu_item rows with an image and a title. Each row keeps a
 * MenuViewHolder as its tag so recycled rows skip the view lookups.
 */
package com.solrania.leamon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.activity.ArticleReplyTarget;

import java.util.List;

public class MenuAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	/**
	 * Every element must be an ArticleReplyTarget, because getView casts each one.
	 */
	private List items = null;
	private Context context;
	
	public MenuAdapter(List items,Context context){
		super();
		this.items = items;
		this.context = context;
		inflater =LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuViewHolder holder = null;
		if( convertView == null ){
			holder = new MenuViewHolder(this);
			convertView = inflater.inflate(R.layout.menu_item, null);

			holder.image = (ImageView)convertView.findViewById(R.id.iv_menuitem);
			holder.title = (TextView)convertView.findViewById(R.id.tv_menuitem);
			convertView.setTag(holder);
		}
		else{
			holder = (MenuViewHolder)convertView.getTag();
		}
		
		// replyPosition is passed to setImageResource, so it must hold a drawable resource id, and
		// replyText becomes the title.
		holder.image.setImageResource(((ArticleReplyTarget)items.get(position)).replyPosition);
		holder.title.setText(((ArticleReplyTarget)items.get(position)).replyText);
		return convertView;
	}

}
