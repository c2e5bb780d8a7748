/*
 * List adapter for ShowFriendsActivity that shows one add row; its label and icon depend on the
 * activity's friendType.
 */
package com.solrania.leamon.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.R;

public class ShowFriendsAdapter extends BaseAdapter{
	public ShowFriendsAdapter(final ShowFriendsActivity activity) {
	super();
	this.activity = activity;
}

	final ShowFriendsActivity activity;
	@Override
	public int getCount() {
		// A count fixed at 1 means getView is asked only for position 0, and the value getItem
		// returns carries no data.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(activity.context).
				inflate(R.layout.show_friends_list_item,null);
		TextView nameView = (TextView)view.findViewById(R.id.member_list_name);//显示好友名子
		ImageView addPicView = (ImageView)view.findViewById(R.id.member_list_add_pic);
		String name = "";
		// The row starts with the member-add icon and label; friendType 1 switches both to the
		// friend-add pair.
		int idResource = R.drawable.member_add_icon_check;
		if(activity.friendType == 1){//好友才有的增加好友
			name = activity.getString(R.string.setting_friend_add);
			idResource = R.drawable.friend_add_icon_check;
		}else{//组员的增加组员
			name = activity.getString(R.string.setting_member_list_add);
		}
		nameView.setText(name);
		addPicView.setImageResource(idResource);
		return view;
	}

}
