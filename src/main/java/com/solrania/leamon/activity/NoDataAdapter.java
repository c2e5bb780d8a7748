package com.solrania.leamon.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrania.leamon.R;

/**
 * The one row of an empty-state list: a notice that there is nothing to show.
 */
class NoDataAdapter extends BaseAdapter{
	NoDataAdapter(Context context, int noticeRes) {
		super();
		this.context = context;
		this.noticeRes = noticeRes;
	}

	final Context context;
	final int noticeRes;
	@Override
	public int getCount() {
		// Always exactly one row, the notice.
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
		View view = LayoutInflater.from(context).
				inflate(R.layout.fragment_no_data,null);
		TextView textView = (TextView)view.findViewById(R.id.no_data_content);
		textView.setText(context.getString(noticeRes));
		return view;
	}

}
