/*
 * Sets the owner's initialized flag on message 1. That re-enables the repeated-reading weight lock
 * in BluetoothHandler; other codes do nothing.
 */
package com.solrania.leamon.fragment;

import android.os.Handler;
import android.os.Message;

class FlagHandler extends Handler {

	final WeightScalesFragment owner;

	FlagHandler(WeightScalesFragment _owner) {

		this.owner = _owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:

			this.owner.initialized = true;
			break;
		}

		super.handleMessage(msg);
	}

}
