/*
 * Timer task that toggles the soft keyboard through the view's InputMethodManager. A hidden
 * keyboard is shown, and a showing one is hidden unless it was forced open.
 */
package com.solrania.leamon.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask{
	private final View view;
	
	final WeightScalesFragment owner;

	ShowKeyboardTask(WeightScalesFragment _owner,
			View _view) {
		this.owner = _owner;
		this.view = _view;
	}

	@Override
	public void run() {
		
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
