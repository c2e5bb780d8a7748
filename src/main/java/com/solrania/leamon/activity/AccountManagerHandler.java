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
		// Every message, whatever its contents, shows progress, updates the status if there is a
		// target, and then sends the request.
		activity.progressDialog.show();

		if (activity.accountHelper.target != null) {
			AccountHelper.update(activity.statusMessage, activity.accountHelper.target);
		}

		RequestManager.send(activity.context, activity.userInfo, activity);
	}
}
