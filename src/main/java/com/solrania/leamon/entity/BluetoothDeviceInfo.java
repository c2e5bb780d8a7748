/*
 * Serializable holder for one Bluetooth device's name, address, type, bond state, tag and id, plus
 * the device object itself.
 */
package com.solrania.leamon.entity;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

public class BluetoothDeviceInfo implements Serializable {

	public String			name		= "";
	public String			address		= "";
	public int				type		= 0;
	public int				bondState	= 0;
	public String			tag			= "";
	public int				id;

	public BluetoothDevice	device;
}
