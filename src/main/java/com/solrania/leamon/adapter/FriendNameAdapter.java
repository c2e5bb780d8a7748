/*
 * Shows FriendInfo names in friend_nameitem rows and colours each name by its selected flag. Each
 * row keeps a FriendNameViewHolder as its tag so recycled rows can reuse it.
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

public class FriendNameAdapter extends BaseAdapter{
	private List friends = null;
	private LayoutInflater inflater;
	private Context context;
	
	public FriendNameAdapter(List friends,Context context){
		this.friends = friends;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return friends.size();
	}

	public Object getItem(int position) {
		return friends.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendNameViewHolder holder = null;
		if( convertView == null ){
			holder = new FriendNameViewHolder(this);
			convertView = inflater.inflate(R.layout.friend_nameitem, null);
			holder.nameText = (TextView)convertView.findViewById(R.id.friend_chosen_name);
			convertView.setTag(holder);
		}
		else{
			holder = (FriendNameViewHolder)convertView.getTag();
		}
		
		holder.nameText.setText(((FriendInfo)friends.get(position)).friendName);
		// Both branches set a colour because rows are recycled. Selected value 1 gets plain black,
		// and any other value gets the tabtext colour state list, which can change with the view's
		// state. Without the else branch, an unselected row could keep the black from a previous
		// item.
		if(((FriendInfo)friends.get(position)).selected==1){
				holder.nameText.setTextColor(context.getResources().getColor(R.color.black));
		}
		else{
				holder.nameText.setTextColor(context.getResources().getColorStateList(R.drawable.tabtext));
		}
		
		return convertView;
	}
}
