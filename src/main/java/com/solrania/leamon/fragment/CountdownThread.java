/*
 * Counts down on its own thread, which the constructor starts. Every 2 ms it posts a message to
 * owner.mainHandler with the remaining count, a linearly rising alpha and the isInitial flag. The
 * loop ends after the message whose count is 0 or less.
 */
package com.solrania.leamon.fragment;

import android.os.Bundle;
import android.os.Message;

class CountdownThread implements Runnable {

	final WeightScalesFragment owner;

	private int total;
	private float step;
	private Thread thread;
	private int remaining;
	private boolean isInitial;

	public CountdownThread(WeightScalesFragment _owner, int _total,
			float currentAlpha, boolean _isInitial) {
		this.owner = _owner;
		this.total = _total;
		this.remaining = _total;
		this.isInitial = _isInitial;
		// With total 100 and currentAlpha 0.5, step is 0.005; alpha 0.7 after 40 steps, and the
		// last message forces 1.0.
		this.step = (1 - currentAlpha) / (float) (_total);
		this.thread = new Thread(this);
		this.thread.start();
	}

	@Override
	public void run() {

		while (true) {

			try {
				// Decrementing before the first send means total itself is never posted. With
				// total 100, the first count is 99 and there are 100 messages in all.
				remaining--;
				Thread.sleep(2);
				float x = 1.0f - this.step * this.remaining;
				float alpha = this.remaining > 0 ? x : 1.0f;

				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("conutH", this.remaining);
				bundle.putFloat("conutAa", alpha);
				bundle.putBoolean("isbool", this.isInitial);
				msg.setData(bundle);
				owner.mainHandler.sendMessage(msg);
				if (this.remaining <= 0) {
					break;
				}

			} catch (InterruptedException ex) {
				// An interrupt is printed and the loop continues with the next step.
				ex.printStackTrace();
			}
		}
	}
}
