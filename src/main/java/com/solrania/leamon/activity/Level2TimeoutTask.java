/*
 * Timer task that sets canSwitch on the activity when it fires; it runs on the timer's own thread.
 */
package com.solrania.leamon.activity;

import java.util.TimerTask;

/**
 * Allows switching once the timer fires.
 */
class Level2TimeoutTask extends TimerTask {

	final Level2Activity activity;

	Level2TimeoutTask(Level2Activity level2Activity) {
		activity = level2Activity;
	}

	@Override
	public void run() {
		activity.canSwitch = true;
	}
}
