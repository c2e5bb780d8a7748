/*
 * Holds a bracelet row's child views, which DeviceAdapter finds once and keeps as the row's tag
 * for reuse.
 */
package com.solrania.leamon.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder {
	public ImageView typeIcon;
	public TextView typeText;
	public ImageView signalIcon;
	public TextView percentText;
	public TextView serialText;
	
	final DeviceAdapter adapter;
	DeviceViewHolder(DeviceAdapter adapter){
		this.adapter = adapter;
	}
}
