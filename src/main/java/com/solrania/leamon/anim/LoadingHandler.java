package com.solrania.leamon.anim;

import android.os.Handler;
import android.os.Message;

/**
 * Message codes: 1 logo in, 2 title plus the timed steps 3 and 4, 3 logo out, 4 container scale.
 * Other codes are ignored.
 */
class LoadingHandler extends Handler {

	final LoadingFragment owner;

	LoadingHandler(LoadingFragment fragment) {
		owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// slide logo in
			owner.slideLogoIn();
			break;
		case 2:
			// scale in title
			owner.fadeInTitle();
			// slide out
			Message msg2 = Message.obtain(owner.messageHandler, 3);
			owner.messageHandler.sendMessageDelayed(msg2, 1500);
			// scale in container
			Message msg4 = Message.obtain(owner.messageHandler, 4);
			// Step 4, at 300 ms, runs before step 3, at 1500 ms, even though it is posted second.
			owner.messageHandler.sendMessageDelayed(msg4, 300);
			break;
		case 3:
			// slide logo back out
			owner.slideLogoOut();
			break;
		case 4:
			// container scale in
			owner.scaleContainer();
			break;

		default:
			break;
		}
	}


}
