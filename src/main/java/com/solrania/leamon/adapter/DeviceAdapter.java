/*
 * Binds a list of BluetoothDeviceInfo objects to bracelet_item rows for a list view. getView
 * inflates a row only when no recycled view is passed in, and stores a DeviceViewHolder as the
 * view's tag so later calls reuse the child views it already found. Each row shows a model icon
 * and label chosen by type, a signal icon and percentage taken from bondState, and the device name
 * after an "SN: " prefix.
 */
package com.solrania.leamon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.entity.BluetoothDeviceInfo;

import java.util.List;

public class DeviceAdapter extends BaseAdapter{
	/**
	 * getView casts every element to BluetoothDeviceInfo, so an element of any other type fails
	 * there.
	 */
	private List devices = null;
	private Context context;
	private LayoutInflater inflater;

	public DeviceAdapter(Context context,List devices) {
		this.devices = devices;
		this.context = context;	
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return devices.size();
	}

	public Object getItem(int position) {
		return devices.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceViewHolder holder = null;
		if( convertView == null ){
			holder = new DeviceViewHolder(this);
			convertView = inflater.inflate(R.layout.bracelet_item, null);

			holder.typeIcon = (ImageView)convertView.findViewById(R.id.bracelet_icon);
			holder.typeText = (TextView)convertView.findViewById(R.id.bracelet_type);
			holder.signalIcon = (ImageView)convertView.findViewById(R.id.signal_icon);
			holder.percentText = (TextView)convertView.findViewById(R.id.signal_percent);
			holder.serialText = (TextView)convertView.findViewById(R.id.bracelet_sn);
			convertView.setTag(holder);
		}
		else{
			holder = (DeviceViewHolder)convertView.getTag();
		}
		
		BluetoothDeviceInfo device = (BluetoothDeviceInfo)devices.get(position);
		
		// Type 0 gets the first bracelet image and label, and every other type value gets the
		// second.
		if( device.type == 0 )
		{
			holder.typeIcon.setImageResource(R.drawable.bracelet);
			holder.typeText.setText("Lemon");
		}
		else
		{
			holder.typeIcon.setImageResource(R.drawable.bracelet_2);
			holder.typeText.setText("Lemon2");
		}
		
		// bondState is shown as a percentage, and each 20-point band picks the next signal image.
		// For example, 45 falls in the 41–60 band, so the row shows signal_4 and "45%". Values
		// below 0 or above 100 set no image, so a recycled row keeps the image it had before.
		int s = device.bondState;
		if( s == 0 ){
			holder.signalIcon.setImageResource(R.drawable.signal_1);
		}
		else if( s > 0 && s <= 20 ){
			holder.signalIcon.setImageResource(R.drawable.signal_2);
		}
		else if( s > 20 && s <= 40 ){
			holder.signalIcon.setImageResource(R.drawable.signal_3);
		}
		else if( s > 40 && s <= 60 ){
			holder.signalIcon.setImageResource(R.drawable.signal_4);
		}
		else if( s > 60 && s <= 80 ){
			holder.signalIcon.setImageResource(R.drawable.signal_5);
		}
		else if( s > 80 && s <= 100 ){
			holder.signalIcon.setImageResource(R.drawable.signal_6);
		}
		holder.percentText.setText(s+"%");
		
		holder.serialText.setText("SN: "+device.name);
		
		return convertView;
	}
}
