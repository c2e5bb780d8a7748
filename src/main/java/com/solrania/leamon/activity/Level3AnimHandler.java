/*
 * Handler bound to a Level3Activity; handleMessage takes no action for any message, since its
 * switch holds only a default branch.
 */
package com.solrania.leamon.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Class level handler.
 **/
class Level3AnimHandler extends Handler {

	final Level3Activity activity;

	Level3AnimHandler(Level3Activity level3Activity) {
		activity = level3Activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		default:
			break;
		}
	}
}
