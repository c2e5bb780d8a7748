/*
 * Timer task that gets the input method service from nameEdit's context and asks it to show the
 * soft keyboard for ResetNameActivity's name field.
 */
package com.solrania.leamon.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
	ShowKeyboardTask(final ResetNameActivity activity) {
		super();
		this.activity = activity;
	}

	final ResetNameActivity activity;

	@Override
	public void run() {
		InputMethodManager inputManager =(InputMethodManager)activity.
			nameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
         inputManager.showSoftInput(activity.nameEdit, 0);
		
	}

}
