/*
 * Follows the sending of SendMessageActivity's message by action. Start shows the progress dialog
 * with the sending text. Success hides the keyboard, finishes the activity and dismisses the
 * dialog. Failure only dismisses the dialog.
 */
package com.solrania.leamon.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.solrania.leamon.R;

class SendMessageReceiver extends BroadcastReceiver{
	SendMessageReceiver(final SendMessageActivity activity) {
		super();
		this.activity = activity;
	}
	final SendMessageActivity activity;
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action =  intent.getAction();
		if(action.equals("com.solrania.action.send_message_start")){
			activity.progressDialog.setMessage(activity.getString(R.string.set_message_sending_message));
			activity.progressDialog.show();
		}
    	if(action.equals("com.solrania.action.send_message")){
    		// The keyboard is hidden before finish, using the focused view's window token, which
    		// is why a focused view is required.
    		if (activity.getCurrentFocus() != null)
    			activity.inputManager.hideSoftInputFromWindow(activity.
    				getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    		activity.finish();
    		activity.progressDialog.dismiss();
    	}
    	if(action.equals("com.solrania.action.send_message_fail")){
    		activity.progressDialog.dismiss();
    	}
	}
    
}
