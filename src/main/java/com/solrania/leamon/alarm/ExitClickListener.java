/*
 * Dialog button handler for AlarmAlert: it asks to stop the service matched by the
 * chief_musicService action, then ends the whole process.
 */
package com.solrania.leamon.alarm;

import android.content.DialogInterface;
import android.content.Intent;

class ExitClickListener implements DialogInterface.OnClickListener{
	final AlarmAlert alert;
	ExitClickListener(AlarmAlert _alert) {
		alert=_alert;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent serverIntent=new Intent("chief_musicService");
		serverIntent.putExtra("music", alert.playMusic);
		alert.stopService(serverIntent);
		
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
}
