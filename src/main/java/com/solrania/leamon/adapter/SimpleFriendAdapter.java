/*
 * Adapter listing FriendInfo entries by name only, inflating each row once and reusing it through
 * a NameViewHolder tag.
 */
package com.solrania.leamon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.entity.FriendInfo;

import java.util.List;

public class SimpleFriendAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied; getCount and getView read it directly, so it must be
	 * non-null.
	 */
	private List items;
	private Context context;
	private LayoutInflater inflater;
	
	public SimpleFriendAdapter(List items,Context context) {
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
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
		NameViewHolder holder;
		
		// The first use inflates the row and caches its TextView in the tag; later binds only
		// reset the text.
		if (convertView == null) {
			holder = new NameViewHolder(this);
			convertView = inflater.inflate(R.layout.follow_username_listitem, null);
			holder.nameText = (TextView)convertView.findViewById(R.id.follow_nickname);
			convertView.setTag(holder);
			
		} else {
			holder = (NameViewHolder)convertView.getTag();
		}
		
		// Items must be FriendInfo, or the cast throws ClassCastException.
		FriendInfo entity= (FriendInfo)items.get(position);

		holder.nameText.setText(entity.friendName);
		return convertView;
	}
	
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
}
