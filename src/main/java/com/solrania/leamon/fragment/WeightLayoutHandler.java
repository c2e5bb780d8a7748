/*
 * Sets the weight text's alpha and Y position and the layout's top margin from the message's
 * bundle, then restores full content alpha. A missing key reads as 0.
 */
package com.solrania.leamon.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class WeightLayoutHandler extends Handler {

	final WeightScalesFragment owner;

	WeightLayoutHandler(WeightScalesFragment _owner) {
		this.owner = _owner;
	}

	@Override
	public void handleMessage(Message msg) {

		Bundle bundle = msg.getData();
		this.owner.weightText.setAlpha(bundle.getFloat("weightAlpha"));
		this.owner.weightText.setY(bundle.getFloat("weightY"));
		this.owner.setTopMargin(bundle.getFloat("layoutMargin"));
		this.owner.setContentAlpha(1);

		super.handleMessage(msg);
	}

}
