/*
 * An outgoing-call broadcast stops the music service at once. Any other action registers a
 * PhoneStateHandler for call-state changes. The static field remembers the last registered
 * listener, which is unregistered before the new one is added, so at most one stays active across
 * receiver instances.
 */
package com.solrania.leamon.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class PhoneReceiver extends BroadcastReceiver{
	Context context;
	PhoneStateListener stateListener=new PhoneStateHandler(this);
	private static PhoneStateListener registeredListener;
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent serverIntent = new Intent("chief_musicService"); 
		serverIntent.putExtra("music", false);
		// Saved so PhoneStateHandler can stop the service through this context.
		this.context=context;
		if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)){//拨打电话
			context.stopService(serverIntent);
		}else{//接听电话
			TelephonyManager tm=(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if(registeredListener!=null){
				tm.listen(registeredListener, PhoneStateListener.LISTEN_NONE);
			}
			tm.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
			registeredListener=stateListener;
		}
		
	}
	
	
}
