package com.solrania.leamon.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

/**
 * Turns member broadcasts into messages for the main screen's handler: a saved member
 * (user_info_save_finish) becomes message 11 and a deleted one (member_info_del_finish) message 22,
 * each carrying the broadcast's "bundle" extra ("child", and "state" for a save).
 */
public class ChangeMemberService extends Service {

	private final IBinder binder = new SyncServiceBinder(this);

	private Handler handler;

	private boolean started = false;

	private final BroadcastReceiver memberReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Message msg = new Message();
			if (action.equals("com.solrania.action.user_info_save_finish")) {
				msg.what = 11;
			} else if (action.equals("com.solrania.action.member_info_del_finish")) {
				msg.what = 22;
			} else {
				return;
			}
			Bundle bundle = intent.getBundleExtra("bundle");
			if (bundle != null) {
				msg.setData(bundle);
			}
			if (handler != null) {
				handler.sendMessage(msg);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * The handler that receives messages 11 and 22; set it before start.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Starts listening for the member broadcasts; a second call while listening does nothing.
	 */
	public void start() {
		if (started)
			return;
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.solrania.action.user_info_save_finish");
		filter.addAction("com.solrania.action.member_info_del_finish");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(memberReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(memberReceiver, filter);
		}
		started = true;
	}

	@Override
	public void onDestroy() {
		if (started) {
			unregisterReceiver(memberReceiver);
			started = false;
		}
		super.onDestroy();
	}
}
