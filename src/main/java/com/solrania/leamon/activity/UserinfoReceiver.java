/*
 * Handles UserinfoActivity's save results. A finished user info save rebroadcasts the
 * registration-finished action and closes the activity. A registration or save failure dismisses
 * the progress dialog, and the head-save action does nothing.
 */
package com.solrania.leamon.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserinfoReceiver extends BroadcastReceiver{
	UserinfoReceiver(final UserinfoActivity activity) {
		super();
		this.activity = activity;
	}
	final UserinfoActivity activity;
	@Override
	public void onReceive(Context context, Intent intent) {
		String action =  intent.getAction();
		if(action.equals("com.solrania.action.save_sdcard_head_finish")){
		} 
		if(action.equals("com.solrania.action.user_info_save_finish")){
			// The broadcast is sent before finish so that its receivers learn the save completed.
			Intent restigerFinishIntent = new Intent("com.solrania.action.restiger_finish");
			activity.sendBroadcast(restigerFinishIntent);
			activity.finish();
		}
		
		if(action.equals("com.solrania.action.register_fail")){//注册或者保存数据失败，取消进度框
			activity.progressDialog.dismiss();
		}
		if(action.equals("com.solrania.action.user_info_save_fail")){//注册或者保存数据失败，取消进度框
			activity.progressDialog.dismiss();
		}
	}
	
}
