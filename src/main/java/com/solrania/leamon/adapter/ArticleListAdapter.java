/*
 * List adapter that draws ExerciseRecord entries as article cards with photo, author, time, like
 * and comment counts and text. getView inflates each row once and reuses it through an
 * ArticleViewHolder tag. updateItemView patches only the like and comment widgets of a row already
 * on screen. Click listeners are rebuilt on each bind and reach back into the adapter's context,
 * items and SizeCallback, and updateItems swaps the list and notifies the ListView.
 */
package com.solrania.leamon.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrania.leamon.R;
import com.solrania.leamon.callback.SizeCallback;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.util.ImageLoadListener;
import com.solrania.leamon.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  /**
   * Raw list of ExerciseRecord; setList keeps it non-null, and the caller's list is held by
   * reference, not copied.
   */
  List items;
  Context context;
  private ListView listView;
  /**
   * Handed to ArticleManager by the like toggle listener when praising or removing praise.
   */
  SizeCallback listener;

  /**
   * Shared field reassigned on every getView call, so it only refers to the row being bound at
   * that moment.
   */
  ArticleViewHolder holder = null;
  
  public ArticleListAdapter(Context context, List entity, ListView listview, SizeCallback listener) {
    this.context = context;
    inflater = LayoutInflater.from(this.context);
    setList(entity);
    this.listView = listview;
    this.listener = listener;
  }
  
  /**
   * Null input becomes an empty list, so getCount returns 0 instead of throwing.
   */
  private void setList(List entity) {
    if (entity != null) {
      items = entity;
    }
    else {
      items = new ArrayList();
    }
  }
  
  public ExerciseRecord getEntity(int position) {
    return (ExerciseRecord)items.get(position);
  }
  
  public void updateItems(ArrayList entity) {
    setList(entity);
    notifyDataSetChanged();
  }
  
  /**
   * Refreshes like count, comment count and like icon for one item without rebinding the whole
   * list. The child index is position minus the first visible position plus one, e.g. item 5 with
   * first visible 3 gives child 3; a row not on screen yields null and nothing is updated.
   */
  public void updateItemView(int position) {
    int visiblePosition = listView.getFirstVisiblePosition();
    View convertView = listView.getChildAt(position - visiblePosition + 1);
    
    if (convertView != null) {
      ArticleViewHolder holder = new ArticleViewHolder(this);
      holder.likeCount = (TextView)convertView.findViewById(R.id.stats_like_count);
      holder.replyCount = (TextView)convertView.findViewById(R.id.stats_comment_count);
      holder.likeIcon = (ImageView)convertView.findViewById(R.id.stats_like_icon);
      
      ExerciseRecord entity = (ExerciseRecord)items.get(position);
      
      holder.likeCount.setText(entity.level + "");
      holder.replyCount.setText(entity.count + "");
      // startIndex 1 shows the enabled like icon; any other value shows the disabled one.
      if (entity.startIndex == 1) {
    	  holder.likeIcon.setBackgroundResource(R.drawable.good_enable);
      }
      else {
    	  holder.likeIcon.setBackgroundResource(R.drawable.good_disable);
      }
      
    }
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return this.getEntity(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    
    holder = null;
    
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.article_listitem, null);
      holder = new ArticleViewHolder(this);
      
      holder.header = (RelativeLayout)convertView.findViewById(R.id.header);
      // The header's own layout params are resized to a square of screen width, and the same
      // object is then given to the photo; the cast requires the context to be an Activity.
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.header.getLayoutParams();
      params.width = ViewUtil.getScreenWidth((Activity)context);
      params.height = params.width;

      holder.photo = (ImageView)convertView.findViewById(R.id.photo);
      holder.photo.setLayoutParams(params);
      holder.countText = (TextView)convertView.findViewById(R.id.records_count);
      
      holder.avatar = (ImageView)convertView.findViewById(R.id.article_avatar);
      holder.nickname = (TextView)convertView.findViewById(R.id.article_nickname);
      holder.timeText = (TextView)convertView.findViewById(R.id.article_time);
      
      holder.commentContainer = (RelativeLayout)convertView.findViewById(R.id.stats);
      holder.likeCount = (TextView)convertView.findViewById(R.id.stats_like_count);
      holder.likeContainer = (RelativeLayout)convertView.findViewById(R.id.stats_like);
      holder.likeIcon = (ImageView)convertView.findViewById(R.id.stats_like_icon);
      holder.replyCount = (TextView)convertView.findViewById(R.id.stats_comment_count);
      
      holder.contentContainer = (RelativeLayout)convertView.findViewById(R.id.content);
      holder.contentText = (TextView)convertView.findViewById(R.id.content_text);
      
      convertView.setTag(holder);
    }
    else {
      holder = (ArticleViewHolder)convertView.getTag();
    }
    
    ExerciseRecord entity = (ExerciseRecord)items.get(position);
    
    // The first history entry is the photo URL; with no history the pending load is cancelled and
    // the image cleared, so a recycled row does not keep an earlier photo.
    if (entity.history.size() > 0) {
      ImageLoader.getInstance().displayImage((String)entity.history.get(0), holder.photo, ViewUtil.createPhotoOptions(), new ImageLoadListener());
    }
    else {
      ImageLoader.getInstance().cancelDisplayTask(holder.photo);
      holder.photo.setImageDrawable(null);
    }
    
    // The count text appears only when index exceeds 1 and then shows the size of steps, e.g.
    // index 3 with 4 steps shows the formatted count 4.
    if (entity.index <= 1) {
    	holder.countText.setVisibility(View.GONE);
    } else {
    	holder.countText.setVisibility(View.VISIBLE);
    	holder.countText.setText(context.getResources().getString(R.string.balance_count,entity.steps.size()));
    }
    
    
    
    ImageLoader.getInstance().displayImage(entity.subtitle, holder.avatar, ViewUtil.createListOptions(), new ImageLoadListener());
    holder.nickname.setText(entity.title);
    
    if (entity.remark != null) {
      holder.timeText.setText(ViewUtil.formatTimeAgo(entity.remark).trim());
    }
    
    holder.likeCount.setText(entity.level + "");
    holder.replyCount.setText(entity.count + "");
    
    if (entity.startIndex == 1) {
  	  holder.likeIcon.setBackgroundResource(R.drawable.good_enable);
    }
    else {
  	  holder.likeIcon.setBackgroundResource(R.drawable.good_disable);
    }
    // A null or empty name hides the text area; otherwise hashtags in the name are highlighted in
    // the accent color.
    if (entity.name != null) {
        if (entity.name.equals("")) {
          holder.contentContainer.setVisibility(View.GONE);
        }
        else {
          holder.contentContainer.setVisibility(View.VISIBLE);
          holder.contentText.setText(ViewUtil.highlightHashtags(entity.name, -1, context.getResources().getColor(R.color.colorAccent)));
        }
      }
      else {
        holder.contentContainer.setVisibility(View.GONE);
      }
    
    // New listeners on each bind capture this row's entity and position, replacing those left by
    // the previous item shown in the recycled view.
    holder.avatar.setOnClickListener(new OpenFriendInfoListener(this, entity));
    holder.likeContainer.setOnClickListener(new ToggleFollowListener(this, entity, position));
    convertView.setOnClickListener(new OpenArticleListener(this, entity));
    
    return convertView;
  }

}
