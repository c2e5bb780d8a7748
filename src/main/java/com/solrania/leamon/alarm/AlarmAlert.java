/*
 * Shows a one-button dialog when the activity is created; pressing the button runs
 * ExitClickListener, which stops the music service and passes along the music flag read here.
 */
package com.solrania.leamon.alarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

public class AlarmAlert extends Activity {
	boolean playMusic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to false when the launching intent carries no music extra.
		playMusic=this.getIntent().getBooleanExtra("music", false);
		
		AlertDialog.Builder builder=new AlertDialog.Builder(AlarmAlert.this);
		builder.setTitle("ddd")
		.setMessage("fff")
		.setPositiveButton("ddd", new ExitClickListener(this))
		.show();
	}
	
}
