/*
 * Timer task that, when run, asks the activity's input manager to show the soft keyboard for
 * messageEdit.
 */
package com.solrania.leamon.activity;

import java.util.TimerTask;

class FocusKeyboardTask extends TimerTask {
	FocusKeyboardTask(final SendMessageActivity activity) {
		super();
		this.activity = activity;
	}

	final SendMessageActivity activity;

	@Override
	public void run() {
       activity.inputManager.showSoftInput(activity.messageEdit, 0);
		
	}
}
