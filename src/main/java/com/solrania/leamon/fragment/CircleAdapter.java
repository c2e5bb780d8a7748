package com.solrania.leamon.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solrania.leamon.R;

/**
 * Adapter of the list MyArticleListFragment shows while the user has no articles: always one row,
 * the prompt to publish. A tap on it opens PublishedActivity (PublishedItemClickListener).
 */
class CircleAdapter extends BaseAdapter {

	final MyArticleListFragment fragment;

	CircleAdapter(MyArticleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(fragment.appContext).inflate(
					R.layout.fragment_no_data, parent, false);
		}
		return convertView;
	}

}
