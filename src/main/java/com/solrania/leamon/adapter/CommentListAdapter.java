/*
 * Adapter that shows ArticleComment replies with avatar, name, content and relative time. A
 * limited adapter caps its list at six entries when given seven or more. In getView, content
 * holding a reply marker is rearranged so the replied-to name comes first, colored with the accent
 * color. Tapping an avatar opens that commenter's profile.
 */
package com.solrania.leamon.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrania.leamon.R;
import com.solrania.leamon.entity.ArticleComment;
import com.solrania.leamon.util.ImageLoadListener;
import com.solrania.leamon.util.ViewUtil;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  private ArrayList items;
  private boolean limited;
  Context context;
  
  public CommentListAdapter(Context context, ArrayList entry, boolean limit) {
    this.context = context;
    inflater = LayoutInflater.from(this.context);
    // limited is set before setItems because setItems reads it to decide whether to cap the list.
    limited = limit;
    setItems(entry);
  }
  
  /**
   * Limited input with 7 or more entries is copied into a new list of its first 6, e.g. 10 gives
   * 6; 6 or fewer are kept by reference, as is any unlimited list. Null gives an empty list.
   */
  private void setItems(ArrayList entry) {
    if (entry != null) {
      if (limited ) {
        if (entry.size() < 7) {
          items = entry;
        }
        else {
          items = new ArrayList();
          for (int i=0;i<6;i++) {
            items.add((ArticleComment)entry.get(i));
          }
        }
      }
      else {
        items = entry;
      }
    }
    else {
      items = new ArrayList();
    }
  }
  
  public ArticleComment getEntry(int position) {
    return (ArticleComment)items.get(position);
  }
  
  public void updateItems(ArrayList entry) {
    setItems(entry);
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return this.getEntry(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    CommentViewHolder holder;
    
    if (convertView == null) {
      holder = new CommentViewHolder(this);
      convertView = inflater.inflate(R.layout.reply_listitem, null);
      holder.avatar = (ImageView)convertView.findViewById(R.id.reply_avatar);
      holder.nameText = (TextView)convertView.findViewById(R.id.reply_nickname);
      holder.contentText = (TextView)convertView.findViewById(R.id.reply_content);
      holder.timeText = (TextView)convertView.findViewById(R.id.reply_time);
      
      convertView.setTag(holder);
    }
    else {
      holder = (CommentViewHolder)convertView.getTag();
    }
    
    ArticleComment entry = (ArticleComment)items.get(position);
    
    ImageLoader.getInstance().displayImage(entry.headImage, holder.avatar, ViewUtil.createListOptions(), new ImageLoadListener());
    // The listener is rebuilt on each bind so it carries this row's comment.
    holder.avatar.setOnClickListener(new OpenCommentUserListener(this, entry));
 
    holder.nameText.setText(entry.userName.trim());
    
    StringBuilder sb = new StringBuilder();

    // Rewrites "text回复@name:rest" as "回复name：text". The part after ':' is dropped. The content is
    // expected to hold a ':' after the '@' of "回复@".
    if (entry.content.contains("回复@")) {
      sb.append("回复");
      // start is the index of '@', and the name begins one past it. Example "hi回复@bob:ok": marker
      // at 2, start 4, end 8, name "bob", prefix "hi", giving "回复bob：hi".
      int start = entry.content.indexOf("回复@") + 2;
      // With no ':' after start, end is -1 and substring throws StringIndexOutOfBoundsException.
      int end = entry.content.indexOf(":", start);
      String spanned = entry.content.substring(start + 1, end);
      
      sb.append(spanned);
      sb.append("：");
      String spanned2 = entry.content.substring(0, entry.content.indexOf("回复@"));
      sb.append(spanned2);
      
      SpannableStringBuilder ssb = new SpannableStringBuilder(sb.toString());
      // The span runs from just after the two-character prefix to the first full-width colon,
      // coloring only the name, e.g. 2 to 5 for "bob".
      int fromIndex = 2;
      int lastIndex = sb.toString().indexOf("：");
      int color = context.getResources().getColor(R.color.colorAccent);
      ssb.setSpan(new ForegroundColorSpan(color), fromIndex, lastIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

      holder.contentText.setText(ssb);
    }
    else {
      holder.contentText.setText(entry.content.trim());
    }
    holder.timeText.setText(ViewUtil.formatTimeAgo(entry.createTime).trim());
    
    return convertView;
  }

}
