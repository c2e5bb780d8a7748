package com.solrania.leamon.view;

import android.os.Handler;
import android.os.Message;

class TipDismissHandler extends Handler {
	final TimedTipView owner;

	TipDismissHandler(TimedTipView owner) {
		this.owner = owner;
	}

	/**
	 * what 1 detaches the tip from host.round_layout and marks it finished. Other codes do nothing.
	 */
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			owner.host.round_layout.removeView(owner);
			owner.finished = true;
			owner.invalidate();
			break;
		}

		super.handleMessage(message);
	}
}
