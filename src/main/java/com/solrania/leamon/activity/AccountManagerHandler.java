package com.solrania.leamon.activity;

import android.os.Handler;
import android.os.Message;

import com.solrania.leamon.account.RequestManager;
import com.solrania.leamon.util.AccountHelper;

class AccountManagerHandler extends Handler {
	final AccountManagerActivity activity;

	AccountManagerHandler(AccountManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message, whatever its contents, shows progress, stores the QQ login if there is a
		// session, and then sends the bind request.
		activity.progressDialog.show();

		if (activity.accountHelper.tencent != null) {
			AccountHelper.saveQqLogin(activity.statusMessage, activity.accountHelper.tencent);
		}

		RequestManager.bindSnsAccount(activity.context, activity.userInfo, activity);
	}
}
