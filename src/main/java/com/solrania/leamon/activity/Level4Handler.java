/*
 * Handler whose messages all fall through to an empty default case, so every code it receives is
 * ignored.
 */
package com.solrania.leamon.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Level 4 handler.
 * 
 */
class Level4Handler extends Handler {

	final Level4Activity activity;

	Level4Handler(Level4Activity level4Activity) {
		activity = level4Activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		default:
			break;
		}
	}
}
