/*
 * Binds WaterFallCollectionActivity's articles list to an XListView with two row kinds, chosen by
 * getItemViewType from each record's duration. Records whose duration equals DEFAULT_MODE show a
 * fixed background with no topic and open a delete confirmation through DeleteConfirmListener when
 * clicked. The rest show their highlighted topic, the first steps entry as a thumbnail and a
 * praise icon from startIndex, and wire PraiseClickListener and OpenArticleDetailListener. Both
 * kinds share one layout and holder type. refreshItem redraws one visible row's numbers in place
 * after its record changes.
 */
package com.solrania.leamon.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrania.leamon.R;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.util.ViewUtil;
import com.solrania.leamon.waterfall.listview.XListView;
import com.solrania.leamon.waterfall.weight.ScaleImageView;

/**
 * 瀑布流收藏适配器
 * 
 */
public class WaterFallCollectionAdapter extends BaseAdapter {

    /**
     * 上下文对象
     */
    Context context;

    /**
     * 收藏列表
     */
    private XListView listView;
    /**
     * Owner of the articles list, screen width, dialog field and resources; the adapter reads all
     * row data from it.
     */
    final WaterFallCollectionActivity activity;

    public WaterFallCollectionAdapter(final WaterFallCollectionActivity activity, Context context, XListView listView) {
        this.activity = activity;
        this.context = context;
        this.listView = listView;
    }

    /**
     * 更新某个数据项
     * 
     * @param pos
     */
    public void refreshItem(int pos) {
        // Updates one row's counts and praise icon in place, without rebinding the list. pos
        // indexes activity.articles and must be a row currently on screen. firstPos is the first
        // article shown; the list's own positions count its header as well.
        int firstPos = Math.max(0, listView.getFirstVisiblePosition()
                - listView.getHeaderViewsCount());
        // A throwaway holder that only carries the three views found below; it is not the one
        // tagged on the row.
        WaterFallViewHolder holder = new WaterFallViewHolder(this);
        // 列表头部可能占用第一个子视图
        holder.praiseCountView = (TextView) this.listView.getChildAt(0).findViewById(
                R.id.user_select_list_item_camera);
        // Child 0 lacks the count view, so it is taken as the header and rows are looked for from
        // child 1 on.
        if (holder.praiseCountView == null) {
            holder.praiseCountView = (TextView) this.listView.getChildAt(1).findViewById(
                    R.id.user_select_list_item_camera);
            if (holder.praiseCountView != null) {
                // With the header shown, firstPos is 0 and pos 2 gives child 2 + 1 = 3.
                View v = this.listView.getChildAt(pos - firstPos + 1);
                holder.praiseCountView = (TextView) v.findViewById(R.id.user_select_list_item_camera);
                holder.praiseStateView = (ImageView) v.findViewById(R.id.user_select_list_item_camera_iv);
                holder.commentCountView = (TextView) v.findViewById(R.id.user_select_list_item_priase);
            }
        } else {
            // Child 0 is already a row, so no header is on screen: firstPos 3 and pos 5 give child
            // 2.
            View v = this.listView.getChildAt(pos - firstPos);
            holder.praiseCountView = (TextView) v.findViewById(R.id.user_select_list_item_camera);
            holder.praiseStateView = (ImageView) v.findViewById(R.id.user_select_list_item_camera_iv);
            holder.commentCountView = (TextView) v.findViewById(R.id.user_select_list_item_priase);
        }
        // Read after locating the views, so the record at pos must already hold the new count,
        // level and startIndex.
        ExerciseRecord record = activity.articles.get(pos);
        holder.commentCountView.setText(record.count + "");
        holder.praiseCountView.setText(record.level + "");
        // startIndex (praise state) 1 shows collection and any other value shows collection_select, the same
        // mapping getView uses.
        if (record.startIndex == 1) {
            holder.praiseStateView.setImageResource(R.drawable.collection);
        } else {
            holder.praiseStateView.setImageResource(R.drawable.collection_select);
        }

    }

    /**
     * Size follows the activity's list directly, so callers must notify the adapter after changing
     * that list.
     */
    @Override
    public int getCount() {
        return activity.articles.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are not used; each item reports 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Row kind is computed first because it decides the text, image and click handler set
        // below.
        int  type= getItemViewType(position);
        final ExerciseRecord model = activity.articles.get(position);// 取到对应对象
        final WaterFallViewHolder holder;
        // Inflates only when no recycled row is given; a recycled row reuses the holder kept in
        // its tag.
        if (convertView == null) {
        	// 初始化holder
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.activity_user_exercise_record_list_item_addedition, null);
            holder = new WaterFallViewHolder(this);
            holder.pictureView = (ScaleImageView) convertView
                    .findViewById(R.id.user_select_add_edition_item_pic);
            holder.topicView = (TextView) convertView.findViewById(R.id.user_select_add_edition_item_topic);

            holder.praiseCountView = (TextView) convertView.findViewById(R.id.user_select_list_item_camera);
            holder.commentCountView = (TextView) convertView.findViewById(R.id.user_select_list_item_priase);
            holder.praiseButton = (Button) convertView.findViewById(R.id.user_select_list_item_priase_btn);
            holder.praiseStateView = (ImageView) convertView.findViewById(R.id.user_select_list_item_camera_iv);
            holder.commentIconView = (ImageView) convertView.findViewById(R.id.user_select_list_item_priase_iv);
            convertView.setTag(holder);
        } else {
            holder = (WaterFallViewHolder) convertView.getTag();
        }
        
        // Square image half the screen width: a width of 720 gives 360 by 360.
        holder.pictureView.setImageWidth(activity.screenWidth / 2);
        holder.pictureView.setImageHeight(activity.screenWidth / 2);
    
        // The topic is cleared and the image fixed here so a recycled article row does not bring
        // its old text or picture into a DEFAULT_MODE row.
        if (type == ExerciseRecord.DEFAULT_MODE) {
      	  holder.topicView.setText("");
    		// 加载默认图片
        holder.pictureView.setImageResource(R.drawable.first_text_bg);
    	// 点击删除
      	convertView.setOnClickListener(new DeleteConfirmListener(this, model));
        } else {
            holder.topicView.setText(ViewUtil.highlightHashtags(model.name, Color.WHITE,
                    activity.getResources().getColor(R.color.red)));
            // The thumbnail is the first steps entry, cast to String for the image loader; empty
            // steps fall back to default_img.
            if (model.steps.size() > 0) {
                ImageLoader.getInstance().displayImage((String) model.steps.get(0), holder.pictureView,
                        ViewUtil.createThumbOptions());
            } else {

                holder.pictureView.setImageResource(R.drawable.default_img);
            }
            // Same startIndex mapping as refreshItem; change both together.
            if (model.startIndex == 1) {
                holder.praiseStateView.setImageResource(R.drawable.collection);
            } else {
                holder.praiseStateView.setImageResource(R.drawable.collection_select);
            }
            // New listeners on each bind keep the record and position tied to the item now shown,
            // not the one a recycled view last showed.
            holder.praiseButton.setOnClickListener(new PraiseClickListener(this, model, position));
            convertView.setOnClickListener(new OpenArticleDetailListener(this, model));
        }
        // Both row kinds show the count and level numbers.
        holder.commentCountView.setText(model.count + "");
        holder.praiseCountView.setText(model.level + "");

        return convertView;
    }
    
    
    @Override
    public int getViewTypeCount() {
    	// Two kinds, the two values getItemViewType returns; the list passes a recycled
    	// convertView only from rows of the same kind.
    	return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
    	// The kind depends on duration alone: equal to DEFAULT_MODE gives DEFAULT_MODE, any other
    	// value gives NONE.
    	ExerciseRecord entry = activity.articles.get(position);
    	if (entry.duration == ExerciseRecord.DEFAULT_MODE) {
    		return ExerciseRecord.DEFAULT_MODE;
    	} else {
    		return ExerciseRecord.NONE;
    	}
    }
}
