/*
 * Binds a list of FriendInfo objects to friend_item rows showing name, area, gender icon, avatar
 * image and one of two follow buttons. Button clicks go to FriendActionClickListener or
 * FriendActionToggleListener. These call ArticleManager.setFollow with this adapter's context and
 * ToggleCallback plus the row's friend and position, so the result comes back through that
 * callback and this adapter never changes the list itself. getView fetches the child views through
 * ViewHolder.findViewCached on every call instead of keeping a holder object.
 */
package com.solrania.leamon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrania.leamon.R;
import com.solrania.leamon.callback.ToggleCallback;
import com.solrania.leamon.entity.FriendInfo;
import com.solrania.leamon.util.ImageLoadListener;
import com.solrania.leamon.util.ViewHolder;
import com.solrania.leamon.util.ViewUtil;

import java.util.ArrayList;

public class FriendListAdapter2 extends BaseAdapter {
	
	private ArrayList friends;
	/**
	 * Package-private, like callback, so the row listeners in this package can pass it to
	 * ArticleManager.setFollow.
	 */
	Context context;
	private LayoutInflater inflater;	
	ToggleCallback callback;
	
	public FriendListAdapter2(ArrayList friends,Context context, ToggleCallback callback){		
		this.friends = friends;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.callback = callback;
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
			
		if( convertView == null ){
			convertView = inflater.inflate(R.layout.friend_item, null);	
		}
			
		FriendInfo friend = (FriendInfo)friends.get(position);
		ImageView avatar = (ImageView) ViewHolder.findViewCached(convertView, R.id.avatar_of_friend);
		ImageView genderIcon = (ImageView) ViewHolder.findViewCached(convertView, R.id.gender_of_friend);
		TextView nameText = (TextView) ViewHolder.findViewCached(convertView, R.id.name_of_friend);
		TextView usernameText = (TextView) ViewHolder.findViewCached(convertView, R.id.id_of_friend);
		// The variable toggleOnButton holds the btn_off view and toggleOffButton holds btn_on, and
		// the listeners below are attached by these variable names.
		TextView toggleOnButton = (TextView) ViewHolder.findViewCached(convertView, R.id.btn_off);
		TextView toggleOffButton = (TextView) ViewHolder.findViewCached(convertView, R.id.btn_on);
		
		nameText.setText(friend.friendName);	
		// An empty area, or one holding the literal text "null", is replaced with a
		// placeholder.
		usernameText.setText(friend.area.equals("null") || friend.area.equals("") ? "不限":friend.area);	
		
		// Gender 0 shows the male icon; every other value shows the female icon.
		if(friend.sex == 0){
			genderIcon.setImageResource(R.drawable.gendericon_male);
		}
		else{
			genderIcon.setImageResource(R.drawable.gendericon_female);
		}
		
		// friendType 1, or friendType 2 with followType 1, shows only toggleOffButton. friendType 2 with
		// followType 0 shows only toggleOnButton. Other combinations keep the visibility the row
		// already had.
		if(friend.friendType == 1)
		{
			toggleOnButton.setVisibility(View.GONE);
			toggleOffButton.setVisibility(View.VISIBLE);
		}
		else if(friend.friendType == 2 && friend.followType==0)
		{
			toggleOnButton.setVisibility(View.VISIBLE);
			toggleOffButton.setVisibility(View.GONE);
		}
		else if(friend.friendType == 2 && friend.followType==1)
		{
			toggleOnButton.setVisibility(View.GONE);
			toggleOffButton.setVisibility(View.VISIBLE);
		}
		// New listeners are set on every bind so that a recycled row never keeps the friend and
		// position of the item it showed before.
		toggleOffButton.setOnClickListener(new FriendActionClickListener(this,friend,position));		
		toggleOnButton.setOnClickListener(new FriendActionToggleListener(this,friend,position));
		// The avatar is loaded from friendHeadUrl through the shared ImageLoader, using the list
		// display options from ViewUtil.
		ImageLoader.getInstance().displayImage(friend.friendHeadUrl, avatar, ViewUtil.createListOptions(),new ImageLoadListener());  
		
		return convertView;
	}
}
