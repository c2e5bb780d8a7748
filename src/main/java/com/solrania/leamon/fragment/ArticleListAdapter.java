/*
 * Feeds MyArticleListFragment's articles list into an XListView of article cards. getView inflates
 * article_item only when no recycled row is given and caches the row's child views in an
 * ArticleViewHolder kept as the view's tag. It then binds the hashtag-highlighted title, the two
 * counts, the type icon and the first history image, and attaches fresh comment and row click
 * listeners. updateItemCounts redraws just the counts and icon of one visible row after
 * fragment.articles has changed. The adapter reads fragment.articles and fragment.screenWidth
 * directly, so both must be set before the list is shown.
 */
package com.solrania.leamon.fragment;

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

public class ArticleListAdapter extends BaseAdapter {
	Context context;
	private XListView listView;
	final MyArticleListFragment fragment;

	public ArticleListAdapter(MyArticleListFragment fragment, Context context, XListView listView) {
		this.fragment = fragment;
		this.context = context;
		this.listView = listView;
	}

	/**
	 * Updates in place the row for an index into fragment.articles; that row must currently be one
	 * of the list's child views, because getChildAt only reaches rows that are laid out.
	 */
	public void updateItemCounts(int position) {
		// first is the first article shown; the list's own positions count its headers as well
		int first = Math.max(0, listView.getFirstVisiblePosition()
				- listView.getHeaderViewsCount());
		ArticleViewHolder holder = new ArticleViewHolder(this);
		// leading children may be headers without the item views; find the offset
		holder.viewCount = (TextView) listView.getChildAt(0).findViewById(
				R.id.tv_view_count);
		// The child offset is 0, 1 or 2, whichever of the first three children first contains
		// tv_view_count; e.g. with one header on screen, first is 0 and child 0 lacks the view, so
		// article 2 is child 2 - 0 + 1 = 3.
		if (holder.viewCount == null) {
			holder.viewCount = (TextView) listView.getChildAt(1).findViewById(
					R.id.tv_view_count);
			if (holder.viewCount == null) {
				holder.viewCount = (TextView) listView.getChildAt(2)
						.findViewById(R.id.tv_view_count);
				if (holder.viewCount != null) {
					View vv = listView.getChildAt(position - first + 2);
					holder.viewCount = (TextView) vv
							.findViewById(R.id.tv_view_count);
					holder.typeIcon = (ImageView) vv
							.findViewById(R.id.icon_article_type);
					holder.commentCount = (TextView) vv
							.findViewById(R.id.tv_comment_count);
				}
			} else {
				View vv = listView.getChildAt(position - first + 1);
				holder.viewCount = (TextView) vv
						.findViewById(R.id.tv_view_count);
				holder.typeIcon = (ImageView) vv
						.findViewById(R.id.icon_article_type);
				holder.commentCount = (TextView) vv
						.findViewById(R.id.tv_comment_count);
			}
		} else {
			View vv = listView.getChildAt(position - first);
			holder.viewCount = (TextView) vv.findViewById(R.id.tv_view_count);
			holder.typeIcon = (ImageView) vv
					.findViewById(R.id.icon_article_type);
			holder.commentCount = (TextView) vv
					.findViewById(R.id.tv_comment_count);
		}

		// Same bindings as getView: count fills the comment text, level fills the view text, and
		// startIndex 1 selects the video icon.
		ExerciseRecord item = fragment.articles.get(position);
		holder.commentCount.setText(item.count + "");
		holder.viewCount.setText(item.level + "");
		if (item.startIndex == 1) {
			holder.typeIcon.setImageResource(R.drawable.video_icon);
		} else {
			holder.typeIcon.setImageResource(R.drawable.photo_icon);
		}
	}

	@Override
	public int getCount() {
		return fragment.articles.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.articles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExerciseRecord item = fragment.articles.get(position);
		ArticleViewHolder holder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// children are looked up once; a recycled row reuses the holder that this method stored in
		// its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.article_item, null);
			holder = new ArticleViewHolder(this);
			holder.image = (ScaleImageView) convertView
					.findViewById(R.id.iv_article_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_article_title);
			holder.viewCount = (TextView) convertView
					.findViewById(R.id.tv_view_count);
			holder.commentCount = (TextView) convertView
					.findViewById(R.id.tv_comment_count);
			holder.commentButton = (Button) convertView
					.findViewById(R.id.btn_comment_ic);
			holder.typeIcon = (ImageView) convertView
					.findViewById(R.id.icon_article_type);
			holder.badge = (ImageView) convertView.findViewById(R.id.iv_badge);

			convertView.setTag(holder);
		} else {
			holder = (ArticleViewHolder) convertView.getTag();
		}
		// The image is a square of half the fragment's screenWidth on each side; with screenWidth
		// 1080 that is 540 by 540.
		holder.image.setImageWidth(fragment.screenWidth / 2);

		holder.image.setImageHeight(fragment.screenWidth / 2);
		holder.title.setText(ViewUtil.highlightHashtags(item.name, Color.WHITE,
				context.getResources().getColor(R.color.blue2)));
		holder.commentCount.setText(item.count + "");
		holder.viewCount.setText(item.level + "");

		if (item.startIndex == 1) {
			holder.typeIcon.setImageResource(R.drawable.video_icon);
		} else {
			holder.typeIcon.setImageResource(R.drawable.photo_icon);
		}

		// Only the first history entry is loaded, cast to a String as the image URI; an empty
		// history falls back to the bundled article_test drawable.
		if (item.history.size() > 0) {
			ImageLoader.getInstance().displayImage((String) item.history.get(0),
					holder.image, ViewUtil.createThumbOptions());
		} else {
			holder.image.setImageResource(R.drawable.article_test);
		}
		// New listeners are made on each bind, so a recycled row acts on the article it now shows
		// and not on the one it showed before.
		holder.commentButton
				.setOnClickListener(new CommentButtonClickListener(this, item, position));

		convertView.setOnClickListener(new ArticleItemClickListener(this, item));

		return convertView;
	}
}
