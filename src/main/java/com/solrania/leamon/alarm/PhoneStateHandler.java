/*
 * A call-state listener that asks the music service to stop, using the context its PhoneReceiver
 * saved.
 */
package com.solrania.leamon.alarm;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneStateHandler extends PhoneStateListener{
	final PhoneReceiver receiver;
	PhoneStateHandler(PhoneReceiver _receiver) {
		receiver=_receiver;
	}
	
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
    	super.onCallStateChanged(state, incomingNumber);
				Intent serverIntent = new Intent("chief_musicService"); 
				serverIntent.putExtra("music", false);
				// Idle, off-hook and ringing all stop the service in the same way; any other state
				// value is ignored.
				switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:					
					receiver.context.stopService(serverIntent);
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					receiver.context.stopService(serverIntent);
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					receiver.context.stopService(serverIntent);
					break;
				}
		}
	
}
