/*
 * Clears WeightScalesFragment's static showBluetoothDialog flag, which every fragment instance
 * shares, when the dialog button is pressed.
 */
package com.solrania.leamon.fragment;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	final WeightScalesFragment owner;

	DismissListener(WeightScalesFragment _owner) {
		this.owner = _owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
				WeightScalesFragment.showBluetoothDialog = false;
	}
}
