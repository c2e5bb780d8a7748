/*
 * Submit handler that trims the typed text into pendingMessage. Empty text gets a prompt toast;
 * otherwise the text is passed to RequestManager.sendSuggestion.
 */
package com.solrania.leamon.activity;

import android.view.View;

import com.solrania.leamon.R;
import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.util.ViewUtil;

class SendMessageSubmitListener implements View.OnClickListener{
	SendMessageSubmitListener(final SendMessageActivity activity) {
		super();
		this.activity = activity;
	}
	final SendMessageActivity activity;
    @Override
    public void onClick(View v) {
		activity.pendingMessage = activity.messageEdit.getText().toString().trim();
	  	// Input made only of whitespace trims to an empty string, so it gets the toast and no
	  	// request is sent.
	  	if(activity.pendingMessage==null||activity.pendingMessage.equals("")){
	  		ViewUtil.showToast(activity.getString(R.string.set_message_input_message),activity);
	  	}else {
	  		RequestManager.sendSuggestion(activity.getApplicationContext(), activity.pendingMessage);
		}
	}
    
}
