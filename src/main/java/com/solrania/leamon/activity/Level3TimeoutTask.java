/*
 * Timer task that sets canSwitch on the activity when it fires; it runs on the timer's own thread.
 */
package com.solrania.leamon.activity;

import java.util.TimerTask;

/**
 * Allows switching once the timer fires.
 */
class Level3TimeoutTask extends TimerTask {


	final Level3Activity activity;

	Level3TimeoutTask(Level3Activity level3Activity) {
		activity = level3Activity;
	}

	@Override
	public void run() {
		activity.canSwitch = true;
	}
}
