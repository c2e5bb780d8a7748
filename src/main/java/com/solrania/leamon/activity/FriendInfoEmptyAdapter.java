package com.solrania.leamon.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrania.leamon.R;

/**
 * The one row of the empty-state list shown under the profile header while the user has no articles.
 */
public class FriendInfoEmptyAdapter extends BaseAdapter{
	public FriendInfoEmptyAdapter(final WaterFallFriendInfoActivity activity) {
		super();
		this.activity = activity;
	}

	final WaterFallFriendInfoActivity activity;
	@Override
	public int getCount() {
		// Always exactly one row, the "no articles" notice.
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
		View view = LayoutInflater.from(activity).
				inflate(R.layout.fragment_no_data,null);
		TextView textView = (TextView)view.findViewById(R.id.no_data_content);
		textView.setText(activity.getString(R.string.friend_have_not_article));
		return view;
	}

}
