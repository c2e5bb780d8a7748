/*
 * Dialog button handler that resets the user and clears the QQ helper. When a Tencent instance
 * exists without a valid session, it starts a QQ login with a UserInfoCallback. It then dismisses
 * the activity's dialog.
 */
package com.solrania.leamon;

import android.content.DialogInterface;

class UserInfoRefreshListener implements DialogInterface.OnClickListener{

	final MainActivity activity;
	UserInfoRefreshListener(MainActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.user.reset();
		activity.qqHelper.clear();
		if (activity.qqHelper.tencent != null && 
				!activity.qqHelper.tencent.isSessionValid()) {
			UserInfoCallback callback = new UserInfoCallback(this,activity);
			if(activity.qqHelper.tencent != null){
				activity.qqHelper.tencent.login
				(activity, "get_user_info,get_simple_userinfo,report_weight", callback);
			}
		}
		activity.dialog.dismiss();
		
	}
	
}
