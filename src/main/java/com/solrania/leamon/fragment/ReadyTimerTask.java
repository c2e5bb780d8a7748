/*
 * On the timer's thread, marks the owner's timer as running and posts message 1 to resultHandler,
 * so the reaction runs on that handler's thread.
 */
package com.solrania.leamon.fragment;

import android.os.Message;

import java.util.TimerTask;

class ReadyTimerTask extends TimerTask {
	final WeightScalesFragment owner;

	ReadyTimerTask(WeightScalesFragment _owner) {
		this.owner = _owner;
	}

	@Override
	public void run() {
		this.owner.timerRunning = true;
		Message message = new Message();
		message.what = 1;
		this.owner.resultHandler.sendMessage(message);
	}
}
