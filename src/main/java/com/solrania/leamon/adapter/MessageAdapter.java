/*
 * Binds CommentItem messages to a list using two row layouts: plain_message_item for items with
 * messageType 1 and reply_message_item for all others. getItemViewType and getViewTypeCount let
 * the list recycle each layout separately, so getView can cast a recycled view's tag to the holder
 * class for that type. Both kinds of row show the avatar, user name and a time passed through
 * ViewUtil.formatTimeAgo. Reply rows also show a label from string resources and the message text.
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
import com.solrania.leamon.entity.CommentItem;
import com.solrania.leamon.util.ImageLoadListener;
import com.solrania.leamon.util.ViewUtil;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter{

	/**
	 * The constructor replaces this empty list with its own argument.
	 */
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	private Context context;
	
	public MessageAdapter(Context context,ArrayList items){
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// CommentItem messageType 1 maps to view type 0, and any other value maps to 1. Both must stay
		// below getViewTypeCount.
		return ((CommentItem)items.get(position)).messageType == 1 ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The type is computed once and picks the holder in all three switches, so afterwards only
		// the holder for that type is non-null.
		final int type = getItemViewType(position);
		ReplyMessageViewHolder holder = null;
		PlainMessageViewHolder holder1 = null;
		if( convertView == null ){
			switch(type){
			case  0:
				holder1 = new PlainMessageViewHolder(this);
				convertView = inflater.inflate(R.layout.plain_message_item, null);
				holder1.avatar = (ImageView)convertView.findViewById(R.id.avatar_of_replyer);
				holder1.nameText = (TextView)convertView.findViewById(R.id.name_of_replyer);			
				holder1.timeText = (TextView)convertView.findViewById(R.id.displayed_time);
				convertView.setTag(holder1);
				break;
			case 1:
				holder = new ReplyMessageViewHolder(this);
				convertView = inflater.inflate(R.layout.reply_message_item, null);			
				holder.avatar = (ImageView)convertView.findViewById(R.id.avatar_of_replyer);
				holder.nameText = (TextView)convertView.findViewById(R.id.name_of_replyer);
				holder.replyText = (TextView)convertView.findViewById(R.id.reply_indicator);
				holder.timeText = (TextView)convertView.findViewById(R.id.displayed_time);
				holder.contentText = (TextView)convertView.findViewById(R.id.reply_content);
				convertView.setTag(holder);
				break;
			}
		}
		else{
			switch(type){
			case  0:
				holder1 = (PlainMessageViewHolder)convertView.getTag();
				break;
			case 1:
				holder = (ReplyMessageViewHolder)convertView.getTag();
				break;
			}
		}
		
		switch(type){
		case 0:
			
			// The avatar comes from headImg through the shared ImageLoader, using ViewUtil's
			// thumbnail options.
			ImageLoader.getInstance().displayImage(((CommentItem)items.get(position)).headImg, holder1.avatar, ViewUtil.createThumbOptions(),new ImageLoadListener());
			
			holder1.nameText.setText(((CommentItem)items.get(position)).userName);
			holder1.timeText.setText(ViewUtil.formatTimeAgo(((CommentItem)items.get(position)).createTime));
			break;
		case 1:
			
			ImageLoader.getInstance().displayImage(((CommentItem)items.get(position)).headImg, holder.avatar, ViewUtil.createThumbOptions(),new ImageLoadListener());  
			
			holder.nameText.setText(((CommentItem)items.get(position)).userName);
			holder.timeText.setText(ViewUtil.formatTimeAgo(((CommentItem)items.get(position)).createTime));
			String str = ((CommentItem)items.get(position)).content;
			// text from the reply marker on is cut off
			int i = str.indexOf("回复@");
			String realContent;
			// When the marker is found, the label becomes muteReply and only the text before the
			// marker is kept. For example, a marker starting at index 6 leaves characters 0 to 5.
			// When there is no marker, the label is replyTo and the whole text is shown.
			if(i != -1){
				holder.replyText.setText(getString3(R.string.muteReply));
				realContent = str.substring(0, i);
			}
			else{
				holder.replyText.setText(getString3(R.string.replyTo));
				realContent = str;
			}
			holder.contentText.setText(realContent);
			break;
		}
		return convertView;
	}
	/**
	 * Reads a string resource through the context given to the constructor.
	 */
	private String getString3(int resId) {
		return context.getResources().getString(resId);
	}
}
