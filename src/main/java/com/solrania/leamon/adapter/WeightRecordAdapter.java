/*
 * Shows BmiRecord entries as triple_list_item rows. The title joins a date formatted by
 * WeightListActivity.formatDisplayDate with the record's time, and the subtitle shows the value
 * followed by "kg". A FriendViewHolder kept as the row's tag holds the two text views.
 */
package com.solrania.leamon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.activity.WeightListActivity;
import com.solrania.leamon.util.BmiRecord;

import java.util.List;

public class WeightRecordAdapter extends BaseAdapter{
	private List weights = null;
	private LayoutInflater inflater;
	private Context context;
	
	public WeightRecordAdapter(List weights,Context context){
		this.weights = weights;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return weights.size();
	}

	@Override
	public Object getItem(int position) {
		return weights.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder = null;
		if( convertView == null ){
			holder = new FriendViewHolder(this);
			convertView = inflater.inflate(R.layout.triple_list_item, null);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.subtitle = (TextView)convertView.findViewById(R.id.subhead);
			convertView.setTag(holder);
		}
		else{
			holder = (FriendViewHolder)convertView.getTag();
		}
		
		BmiRecord weight = (BmiRecord)weights.get(position);
			
		String timeDisply = weight.getTime();
		// Only the text after the first space is kept, and only when that space is past index 0.
		// For example, a space at index 10 keeps the characters from index 11 on. With no space,
		// or a space at the very start, the whole string is shown.
		int i = timeDisply.indexOf(" ");
		if(i>0){
			 timeDisply = timeDisply.substring(i+1, timeDisply.length());
		}
		
		holder.title.setText(WeightListActivity.formatDisplayDate(weight.getDate())
				+" "+timeDisply);
		holder.subtitle.setText(weight.getValue()+"kg");
		return convertView;
	}

}
