/*
 * Adapter for friend request rows: each row shows avatar, gender icon, nickname and a signature
 * taken from the area field, plus either an agree or a dismiss button. Rows are reused when the
 * ListView passes a convertView, and their views are fetched through ViewHolder.findViewCached.
 * The button listeners hand the friend id, row position and shared ToggleCallback to
 * ArticleManager.setFollow.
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
import com.solrania.leamon.theme.ColorHelper;
import com.solrania.leamon.util.ImageLoadListener;
import com.solrania.leamon.util.ViewHolder;
import com.solrania.leamon.util.ViewUtil;

import java.util.ArrayList;

public class FriendListAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  /**
   * Must be non-null: getCount calls size() on it directly.
   */
  private ArrayList items;
  Context context;
  ToggleCallback actionListener;
  
  public FriendListAdapter(ArrayList entity, Context context, ToggleCallback listener) {
    items = entity;
    this.context = context;
    inflater = LayoutInflater.from(this.context);
    actionListener = listener;
  }
  
  /**
   * Resolves a string resource through the adapter's context.
   */
  private String getString2(int stringId) {
    return context.getResources().getString(stringId);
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
    
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.friends_listitem, null);
    }
    
    FriendInfo entity = (FriendInfo)items.get(position);
    
    ImageView avatarImage = (ImageView) ViewHolder.findViewCached(convertView, R.id.avatar);
    ImageView genderImage = (ImageView) ViewHolder.findViewCached(convertView, R.id.gender);
    TextView nickname = (TextView) ViewHolder.findViewCached(convertView, R.id.nickname);
    TextView signatureText = (TextView) ViewHolder.findViewCached(convertView, R.id.signature);
    TextView agreeButton = (TextView) ViewHolder.findViewCached(convertView, R.id.agree);
    TextView dismissButton = (TextView) ViewHolder.findViewCached(convertView, R.id.dismiss);
    
    nickname.setText(entity.friendName);
    // The literal text "null" is treated like an empty area and replaced by the default text.
    signatureText.setText((entity.area.equals("null") || entity.area.equals("")) ? this.getString2(R.string.default_signature): entity.area);
    
    // sex 0 shows the male icon; every other value shows the female one.
    if (entity.sex == 0) {
      genderImage.setImageResource(R.drawable.male);
    }
    else {
      genderImage.setImageResource(R.drawable.female);
    }
    
    // A followType of 0 shows only the agree button. Any other value shows only the dismiss
    // button.
    if (entity.followType == 0) {
    	
      // Both buttons get an explicit visibility in each branch, so a recycled row never shows
      // both.
      agreeButton.setVisibility(View.VISIBLE);
      dismissButton.setVisibility(View.GONE);
      agreeButton.setTextColor(ColorHelper.getColor(0));
      
      // A new listener on each bind captures this row's friend and position.
      agreeButton.setOnClickListener(new AcceptFriendClickListener(this, entity, position));
    }
    else {
      agreeButton.setVisibility(View.GONE);
      dismissButton.setVisibility(View.VISIBLE);
		dismissButton.setOnClickListener(new RejectFriendClickListener(this,entity,position));
    }

    // The image loader fills avatarImage asynchronously after the text fields are already set.
    ImageLoader.getInstance().displayImage(entity.friendHeadUrl, avatarImage, ViewUtil.createListOptions(), new ImageLoadListener());
    	
    return convertView;
  }

}
