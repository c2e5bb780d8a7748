/*
 * Applies one countdown step, as built by CountdownThread, from the bundle keys conutH, conutAa
 * and isbool. For an initial countdown it also sets icon and content alpha and the rotary
 * progress. When a non-initial countdown reaches zero, it hides the content, moves the weight text
 * and top margin to fixed dimenSize multiples and starts the timeout.
 */
package com.solrania.leamon.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

	final WeightScalesFragment owner;

	CountdownHandler(WeightScalesFragment _owner) {
		this.owner = _owner;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		this.owner.setPanelHeight(bundle.getInt("conutH"));

		float fl = bundle.getFloat("conutAa");

		if (bundle.getBoolean("isbool")) {

			this.owner.refreshIcon.setAlpha(fl);
			this.owner.setContentAlpha(fl);
			this.owner.rotaryView.setProgress(bundle.getInt("conutH"));
			this.owner.panelState = RefreshState.Initial;
		}
		if (bundle.getInt("conutH") <= 0 && !bundle.getBoolean("isbool")) {
			this.owner.setContentAlpha(0);
			this.owner.weightText.setY(1.5f * this.owner.dimenSize);
			this.owner.setTopMargin(9.0f * this.owner.dimenSize);
			this.owner.startTimeout();
		}

		super.handleMessage(msg);
	}

}
