/*
 * Binds WaterFallFriendInfoActivity's articles list to an XListView, one inflated row per record,
 * and wires each row: the praise button to FriendPraiseButtonListener and the row itself to
 * FriendArticleClickListener. getView shows the topic with hashtags highlighted, the count and
 * level numbers, a praise icon chosen from startIndex and the first history entry as a thumbnail.
 * refreshItem redraws one visible row in place after its record changes; FriendInfoReceiver calls
 * it after editing a comment count.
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

import com.solrania.leamon.R;
import com.solrania.leamon.entity.ExerciseRecord;
import com.solrania.leamon.util.ViewUtil;
import com.solrania.leamon.waterfall.listview.XListView;
import com.solrania.leamon.waterfall.weight.ScaleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 好友文章列表适配器
 * 
 */
public class FriendArticleAdapter extends BaseAdapter {

	/**
	 * 上下文对象
	 */
	Context context;


	/**
	 * 文章列表
	 */
	private XListView listView;

	/**
	 * Owner of the articles list, screen width and resources; every method reads from it instead
	 * of keeping its own copy of the data.
	 */
	final WaterFallFriendInfoActivity activity;
	
	public FriendArticleAdapter(WaterFallFriendInfoActivity activity, Context context, XListView listView) {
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
		// Updates one row's counts and praise icon in place. Up to two header children may come
		// first, and the first child that has the count view sets the offset to 0, 1 or 2. firstPos
		// is the first article shown; the list's own positions count its two headers as well.
		int firstPos = Math.max(0, listView.getFirstVisiblePosition()
				- listView.getHeaderViewsCount());
		// A fresh holder used only to carry the three views looked up below; it is not the holder
		// tagged on the row.
		FriendViewHolder holder = new FriendViewHolder(this);
		// 列表头部可能占用前两个子视图
		holder.praiseCountView = (TextView) this.listView.getChildAt(0).findViewById(
				R.id.user_select_list_item_camera);
		// Child 0 already has the count view, so no header is on screen and pos maps straight to a
		// child: firstPos 3 and pos 5 give child 2.
		if (holder.praiseCountView == null) {
			holder.praiseCountView = (TextView) this.listView.getChildAt(1).findViewById(
					R.id.user_select_list_item_camera);
			if (holder.praiseCountView == null) {
				holder.praiseCountView = (TextView) this.listView.getChildAt(2).findViewById(
						R.id.user_select_list_item_camera);
				
				if (holder.praiseCountView != null) {
					// With both headers shown, firstPos is 0 and pos 2 gives child 2 + 2 = 4.
					View v = this.listView.getChildAt(pos - firstPos + 2);
					holder.praiseCountView = (TextView) v
							.findViewById(R.id.user_select_list_item_camera);
					holder.praiseStateView = (ImageView) v
							.findViewById(R.id.user_select_list_item_camera_iv);
					holder.commentCountView = (TextView) v
							.findViewById(R.id.user_select_list_item_priase);
				}
			} else {
				// One header child comes before the rows: firstPos 3 and pos 4 give child 4 - 3 +
				// 1 = 2.
				View v = this.listView.getChildAt(pos - firstPos + 1);
				holder.praiseCountView = (TextView) v
						.findViewById(R.id.user_select_list_item_camera);
				holder.praiseStateView = (ImageView) v
						.findViewById(R.id.user_select_list_item_camera_iv);
				holder.commentCountView = (TextView) v
						.findViewById(R.id.user_select_list_item_priase);
			}

		} else {
			View v = this.listView.getChildAt(pos - firstPos);
			holder.praiseCountView = (TextView) v
					.findViewById(R.id.user_select_list_item_camera);
			holder.praiseStateView = (ImageView) v
					.findViewById(R.id.user_select_list_item_camera_iv);
			holder.commentCountView = (TextView) v
					.findViewById(R.id.user_select_list_item_priase);
		}
		// pos indexes activity.articles, so the caller must change the record before calling; the
		// views are only refreshed from it.
		ExerciseRecord record = activity.articles.get(pos);
		holder.commentCountView.setText(record.count + "");
		holder.praiseCountView.setText(record.level + "");
		// startIndex 1 shows collection and any other value shows collection_select, as in
		// getView.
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
		final ExerciseRecord model = activity.articles.get(position);// 取到对应对象
		final FriendViewHolder holder;
		// Inflates only when no recycled row is given; recycled rows reuse the holder stored in
		// their tag, so findViewById runs once per row view.
		if (convertView == null) {
			// 初始化holder
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.activity_user_exercise_record_list_item_addedition,
					null);
			holder = new FriendViewHolder(this);
			holder.pictureView = (ScaleImageView) convertView
					.findViewById(R.id.user_select_add_edition_item_pic);
			holder.topicView = (TextView) convertView
					.findViewById(R.id.user_select_add_edition_item_topic);

			holder.praiseCountView = (TextView) convertView
					.findViewById(R.id.user_select_list_item_camera);
			holder.commentCountView = (TextView) convertView
					.findViewById(R.id.user_select_list_item_priase);
			holder.praiseButton = (Button) convertView
					.findViewById(R.id.user_select_list_item_priase_btn);
			holder.praiseStateView = (ImageView) convertView
					.findViewById(R.id.user_select_list_item_camera_iv);
			holder.commentIconView = (ImageView) convertView
					.findViewById(R.id.user_select_list_item_priase_iv);
			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}
		// Square thumbnail half the screen width, set on every bind: a width of 1080 gives 540 by
		// 540.
		holder.pictureView.setImageWidth(activity.screenWidth / 2);
		holder.pictureView.setImageHeight(activity.screenWidth / 2);

		holder.topicView.setText(ViewUtil.highlightHashtags(model.name, Color.WHITE,
				activity.getResources().getColor(R.color.red)));

		holder.commentCountView.setText(model.count + "");
		holder.praiseCountView.setText(model.level + "");
		// startIndex 1 shows collection and any other value shows collection_select; refreshItem
		// repeats this mapping, so change both together.
		if (model.startIndex == 1) {
			holder.praiseStateView.setImageResource(R.drawable.collection);
		} else {
			holder.praiseStateView.setImageResource(R.drawable.collection_select);
		}
		// Only the first history entry is shown, cast to String for the image loader; an empty
		// history sets default_img, which also replaces any picture left on a recycled row.
		if (model.history.size() > 0) {
			ImageLoader.getInstance().displayImage((String) model.history.get(0), holder.pictureView,
					ViewUtil.createThumbOptions());
		} else {

			holder.pictureView.setImageResource(R.drawable.default_img);
		}
		// Listeners are created on each bind so a recycled row never keeps the record or position
		// it showed before.
		holder.praiseButton.setOnClickListener(new FriendPraiseButtonListener(this, model, position));

		// A click anywhere else on the row opens the article detail for this record.
		convertView.setOnClickListener(new FriendArticleClickListener(this, model));
		return convertView;
	}
}
