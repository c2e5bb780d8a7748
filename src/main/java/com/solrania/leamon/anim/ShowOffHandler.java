/*
 * When message 1 arrives, starts the fragment's cross-fade; it ignores every other message.
 */
package com.solrania.leamon.anim;

import android.os.Handler;
import android.os.Message;

class ShowOffHandler extends Handler {
	final ShowOffFragment fragment;

	ShowOffHandler(ShowOffFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.fadeImages();
			break;

		default:
			break;
		}
	}
}
