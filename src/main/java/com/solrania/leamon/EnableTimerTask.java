/*
 * Timer task that, when run on the Timer's thread, sets the weight scales fragment's static
 * isRefreshEnabled flag to true.
 */
package com.solrania.leamon;

import com.solrania.leamon.fragment.WeightScalesFragment;

import java.util.TimerTask;

class EnableTimerTask extends TimerTask {

	final MainActivity activity;
	EnableTimerTask(MainActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		WeightScalesFragment.isRefreshEnabled = true;

	}

}
