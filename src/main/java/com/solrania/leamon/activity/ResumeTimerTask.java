/*
 * Timer task that sets Level4Activity.swipeReady to true when run, on the timer's thread.
 */
package com.solrania.leamon.activity;

import java.util.TimerTask;

class ResumeTimerTask extends TimerTask{
	ResumeTimerTask(final Level4Activity activity) {
		super();
		this.activity = activity;
	}
	final Level4Activity activity;
	@Override
	public void run() {
		activity.swipeReady = true;
	}
	
}
