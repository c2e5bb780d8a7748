/*
 * Message-compose screen whose behaviour lives in helper classes built with this activity. The
 * helpers are a back listener, a submit listener, a delayed FocusKeyboardTask and
 * SendMessageReceiver. Several fields are package-private, so those classes can reach them: the
 * edit field, pendingMessage, the progress dialog and the input manager. The receiver is
 * registered in onCreate for the start, success and failure send-message actions. onDestroy
 * unregisters it and cancels the timer.
 */
package com.solrania.leamon.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.leamon.R;
import com.solrania.leamon.theme.ColorHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class SendMessageActivity extends Activity {
	private ImageView backButton;
	private TextView sendButton;
	EditText messageEdit;

	String pendingMessage;

	ProgressDialog progressDialog;

	InputMethodManager inputManager;

	private Timer focusTimer;

	/**
	 * Created at field initialisation so the same instance is registered in onCreate and
	 * unregistered in onDestroy. Unregistering a receiver that was never registered throws
	 * IllegalArgumentException, so the two calls must stay paired.
	 */
	private BroadcastReceiver resultReceiver = new SendMessageReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rest_sendmessage);
		findViewById(2131165354).setBackgroundColor(ColorHelper.getColor(0));

		backButton = (ImageView) findViewById(2131165360);

		backButton.setOnClickListener(new SendMessageBackListener(this));
		sendButton = (TextView) findViewById(2131165436);
		sendButton.setOnClickListener(new SendMessageSubmitListener(this));

		messageEdit = (EditText) findViewById(R.id.messsage_edit);
		inputManager = (InputMethodManager) messageEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		progressDialog = new ProgressDialog(this);
		focusTimer = new Timer();
		// FocusKeyboardTask runs once on the Timer thread after 500 ms.
		focusTimer.schedule(new FocusKeyboardTask(this), 500);

		// Three actions cover a send starting, a send succeeding and a send failing.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.send_message_start");
		filter.addAction("com.solrania.action.send_message");
		filter.addAction("com.solrania.action.send_message_fail");
		registerReceiver(resultReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(resultReceiver);
		if (focusTimer != null) {
			focusTimer.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
