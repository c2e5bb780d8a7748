package com.solrania.leamon.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * Posts a tick message to the timer handler.
 */
class Level3StartTask extends TimerTask {
	final Level3Activity activity;

	Level3StartTask(Level3Activity level3Activity) {
		activity = level3Activity;
	}

	/**
	 * Runs on the Timer thread, so it posts a what-0 message to timerHandler instead of touching
	 * views.
	 */
	@Override
	public void run() {
		Message message = Message.obtain(activity.timerHandler, 0);
		message.sendToTarget();
	}
}
